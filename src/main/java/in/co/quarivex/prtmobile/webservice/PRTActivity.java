/*
 * Posts a JSON string to a path under /prt/prtws/ on a background thread and keeps the reply in
 * the datas field. getValue returns that field as text.
 */
package in.co.quarivex.prtmobile.webservice;

import android.os.AsyncTask;

import in.co.quarivex.prtmobile.webServiceConnection.WebServiceConnection;

public class PRTActivity extends AsyncTask<Object, Void, StringBuilder> {
    StringBuilder datas = new StringBuilder();

    @Override
    protected StringBuilder doInBackground(Object... params) {

        try {
            String postData = (String) params[0];
            String url = "http://" + params[1] + "/prt/prtws/"+params[2];
            System.out.println("GET ASSETS URL" + url);
            datas = new WebServiceConnection().postJSONWebServiceData(url, postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onPostExecute(StringBuilder datas) {
        super.onPostExecute(datas);
        getValue(datas);
    }

    /**
     * Reads the field, not its argument; onPostExecute passes null here because doInBackground
     * returns null.
     */
    public String getValue(StringBuilder datas) {
        System.out.println("MESSAGE" + this.datas.toString());
        return this.datas.toString();
    }
}
