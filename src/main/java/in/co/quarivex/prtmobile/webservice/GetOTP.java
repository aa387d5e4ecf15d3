/*
 * Sends a JSON string to the getOTP service on a caller-given host on a background thread and
 * stores the reply in the datas field. getValue later reads that field back as a string.
 */
package in.co.quarivex.prtmobile.webservice;

import android.os.AsyncTask;

import in.co.quarivex.prtmobile.webServiceConnection.WebServiceConnection;

public class GetOTP extends AsyncTask<Object, Void, StringBuilder> {
	StringBuilder datas = new StringBuilder();

	@Override
	protected StringBuilder doInBackground(Object... params) {

		try {
			String postData = (String) params[0];
			String url = "http://" + params[1] + "/PRTService/PRTService.svc/getOTP";
			System.out.println("GET unLockADAccount URL" + url);
			datas = new WebServiceConnection().postJSONWebServiceData(url,
					postData);
			System.out.println("data" + datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(StringBuilder datas) {
		super.onPostExecute(datas);
		getValue(datas);
	}

	public String getValue(StringBuilder datas) {
		System.out.println("MESSAGE" + this.datas.toString());
		return this.datas.toString();
	}
}
