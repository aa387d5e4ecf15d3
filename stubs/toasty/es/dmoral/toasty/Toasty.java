// Stand-in for the Toasty library (es.dmoral.toasty), which is served only from JitPack, where no
// registry here reaches: just the two members that MainActivity calls. Each returns a real Toast with
// the message and duration, its text on green for success and on red for an error.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, Color.rgb(56, 142, 60));
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, Color.rgb(211, 47, 47));
    }

    private static Toast make(Context context, CharSequence message, int duration, int background) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(background);
        text.setPadding(32, 16, 32, 16);
        toast.setView(text);
        return toast;
    }
}
