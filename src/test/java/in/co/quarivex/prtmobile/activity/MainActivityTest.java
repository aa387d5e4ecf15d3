package in.co.quarivex.prtmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import in.co.quarivex.prtmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts MainActivity as Android does: through the launcher intent that the manifest declares. */
    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    static void assertShown(MainActivity activity, boolean shown, int... ids) {
        for (int id : ids) {
            assertEquals(activity.getResources().getResourceEntryName(id), shown ? View.VISIBLE : View.GONE,
                    activity.findViewById(id).getVisibility());
        }
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startsInResetModeWithTheLastSubmittedServerAndUser() {
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.serverDetailsString, Context.MODE_PRIVATE)
                .edit().putString("serverURL", "localhost:8080").putString("userName", "jdoe").commit();
        MainActivity activity = launch();

        assertEquals("Active Directory", text(activity, R.id.selService));
        assertEquals("localhost:8080", text(activity, R.id.url));
        assertEquals("jdoe", text(activity, R.id.uid));
        assertShown(activity, true, R.id.passbox, R.id.otpbox, R.id.btnOTP, R.id.btnReset, R.id.copyWriteMessageReset);
        assertShown(activity, false, R.id.regpasswordbox, R.id.mobilenumberbox, R.id.confirmmobilenumberbox,
                R.id.btnRegister, R.id.btnUnlock, R.id.copyWriteMessageRegister, R.id.copyWriteMessageUnlock);
    }

    @Test
    public void eachModeShowsItsOwnFieldsAndClearsWhatWasTyped() {
        MainActivity activity = launch();
        ((TextView) activity.findViewById(R.id.domainname)).setText("CORP");
        ((TextView) activity.findViewById(R.id.otp)).setText("123456");
        ((TextInputLayout) activity.findViewById(R.id.otpbox)).setError("OTP is Mandatory..");

        activity.findViewById(R.id.actionRegister).performClick();
        assertShown(activity, true, R.id.regpasswordbox, R.id.mobilenumberbox, R.id.confirmmobilenumberbox,
                R.id.btnRegister, R.id.copyWriteMessageRegister);
        assertShown(activity, false, R.id.passbox, R.id.otpbox, R.id.btnOTP, R.id.btnReset, R.id.btnUnlock,
                R.id.copyWriteMessageReset);
        assertEquals("", text(activity, R.id.domainname));
        assertEquals("", text(activity, R.id.otp));
        assertNull(((TextInputLayout) activity.findViewById(R.id.otpbox)).getError());

        activity.findViewById(R.id.actionUnlock).performClick();
        assertShown(activity, true, R.id.otpbox, R.id.btnOTP, R.id.btnUnlock, R.id.copyWriteMessageUnlock);
        assertShown(activity, false, R.id.passbox, R.id.regpasswordbox, R.id.mobilenumberbox, R.id.btnRegister,
                R.id.btnReset, R.id.copyWriteMessageRegister);

        activity.findViewById(R.id.actionReset).performClick();
        assertShown(activity, true, R.id.passbox, R.id.otpbox, R.id.btnOTP, R.id.btnReset);
        assertShown(activity, false, R.id.btnUnlock, R.id.mobilenumberbox);
    }

    @Test
    public void backGoesToTheHomeScreen() {
        MainActivity activity = launch();
        activity.onBackPressed();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertEquals(true, home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }
}
