/*
 * Runs a self-service account screen where the user picks an action from a radio group. The radio
 * button's hint names the action, such as REGISTER or UNLOCK. onCreate binds every view, fills the
 * service label from ServiceTypeUtil and restores the saved server URL and user name. It also
 * wires the change listener that shows only the chosen action's fields and buttons. Each button
 * handler checks its required fields and marks every empty one with an error and a shake. Only
 * when all checks pass does it save URL and user name to shared preferences and build a
 * JSONObject. validate() then sends that object, on a worker thread, to the web-service task named
 * by its actionType and shows the reply's Status and Message as a toast.
 */
package in.co.quarivex.prtmobile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import es.dmoral.toasty.Toasty;

import in.co.quarivex.prtmobile.R;
import in.co.quarivex.prtmobile.utils.ServiceTypeUtil;
import in.co.quarivex.prtmobile.utils.view.AnimationServiceUtils;
import in.co.quarivex.prtmobile.webservice.GetOTP;
import in.co.quarivex.prtmobile.webservice.RegisterMobile;
import in.co.quarivex.prtmobile.webservice.ResetADPassword;
import in.co.quarivex.prtmobile.webservice.UnLockADAccount;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references found once in onCreate and the state the listeners read later.
 * actionradioButton tracks the checked action, and the static context is handed out through
 * getAppContext.
 */
public class MainActivity extends AppCompatActivity {


    /**
     * Name of the shared-preferences file that holds the last server URL and user name; the same
     * string is also used as the URL key inside that file.
     */
    public static String serverDetailsString = "serverURL";
    /**
     * Application context set in onCreate; static so getAppContext can return it, and null until
     * the first onCreate has run.
     */
    private static Context context;
    /**
     * Visibility helper bound to the root layout; every show or hide of a field, button or footer
     * on this screen goes through it.
     */
    private AnimationServiceUtils autil;
    RadioGroup actionradioGroup;
    /**
     * Currently checked action button; its hint decides which fields are shown and is sent as
     * actionType by the unlock, register and reset handlers.
     */
    RadioButton actionradioButton;
    /**
     * Service types loaded by openOnLoadFormSelection; it stays null until onCreate calls that
     * method.
     */
    List formList = null;
    /**
     * Label whose text is sent as selectedService in every request; openOnLoadFormSelection writes
     * it when exactly one service type exists.
     */
    private TextView selectedService;
    private ViewGroup mainLayout;

    private Button btnRegister;
    private Button btnUnlock;
    private Button btnReset;
    private Button btnOTP;

    private TextView cprightRegister;
    private TextView cprightUnlock;
    private TextView cprightReset;

    private TextInputLayout userNameBox1;
    private TextInputLayout urlBox1;
    private TextInputLayout domainnamebox1;
    private TextInputLayout otpbox;
    private TextView otpview;
    private TextInputLayout passbox;
    private TextView pass;

    private TextInputLayout regpassbox;
    private TextView regpass;

    private TextInputLayout mobilenumberbox;
    private TextView mobilenumber;

    private TextInputLayout confirmmobilenumberbox;
    private TextView confirmmobilenumber;

    private EditText uname;
    private EditText password;
    private EditText regpassword;
    private EditText url;
    private EditText domainname;
    private EditText otp;
    private EditText mobnumber;
    private EditText cnfmobnumber;

    private ConstraintLayout actionButtonsLayout;

    /**
     * Returns the application context stored by onCreate, so callers outside the activity get null
     * if no MainActivity has been created yet.
     */
    public static Context getAppContext() {
        return context;
    }

    /**
     * Order matters here. Views are found first so openOnLoadFormSelection can write the service
     * label. Saved values are then restored and the starting layout set, and only after that are
     * the listeners attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The application context, not the activity, is kept in the static field, so holding it
        // does not keep this screen alive.
        context = getApplicationContext();
        mainLayout = findViewById(R.id.mainActivity);
        // Created before any showElement call, since every later visibility change goes through
        // it.
        autil = new AnimationServiceUtils(mainLayout);

        btnRegister = findViewById(R.id.btnRegister);
        btnUnlock = findViewById(R.id.btnUnlock);
        btnReset = findViewById(R.id.btnReset);
        btnOTP = findViewById(R.id.btnOTP);


        cprightRegister = findViewById(R.id.copyWriteMessageRegister);
        cprightUnlock = findViewById(R.id.copyWriteMessageUnlock);
        cprightReset = findViewById(R.id.copyWriteMessageReset);

        userNameBox1 = findViewById(R.id.uidbox);
        urlBox1 = findViewById(R.id.urlbox);
        domainnamebox1 = findViewById(R.id.domainnamebox);

        otpbox = findViewById(R.id.otpbox);
        otpview = findViewById(R.id.otp);

        passbox = findViewById(R.id.passbox);
        pass = findViewById(R.id.pass);

        regpassbox = findViewById(R.id.regpasswordbox);
        regpass = findViewById(R.id.regpassword);

        mobilenumberbox = findViewById(R.id.mobilenumberbox);
        mobilenumber = findViewById(R.id.mobilenumber);

        confirmmobilenumberbox = findViewById(R.id.confirmmobilenumberbox);
        confirmmobilenumber = findViewById(R.id.confirmmobilenumber);

        // These EditText lookups reuse ids already fetched as TextViews above, so otpview and otp,
        // pass and password, and the mobile fields are the same views; hiding one hides the input
        // the handlers read.
        uname = findViewById(R.id.uid);
        password = findViewById(R.id.pass);
        regpassword = findViewById(R.id.regpassword);
        url = findViewById(R.id.url);
        domainname = findViewById(R.id.domainname);
        selectedService = findViewById(R.id.selService);
        otp = findViewById(R.id.otp);
        mobnumber = findViewById(R.id.mobilenumber);
        cnfmobnumber = findViewById(R.id.confirmmobilenumber);

        // Needs selectedService, found just above, and writes the label before any request can
        // read it.
        openOnLoadFormSelection();

        final SharedPreferences preferences = context.getSharedPreferences(serverDetailsString, Context.MODE_PRIVATE);
        String serverURL = preferences.getString("serverURL", "");
        String userName = preferences.getString("userName", "");

        // getString falls back to "" when a key is absent, so on first launch both fields keep
        // their layout text.
        if (serverURL != null && !serverURL.equals("")) {
            url.setText(serverURL);
        }
        if (userName != null && !userName.equals("")) {
            uname.setText(userName);
        }

        actionradioGroup = findViewById(R.id.action_radio_group);
        System.out.println("------Radio button clicjed" + actionradioGroup);
        // Clicks whichever radio button the layout marks as checked. The change listener is
        // attached further down, so this click does not run it; the showElement calls below set
        // the starting layout instead.
        actionradioButton = findViewById(actionradioGroup.getCheckedRadioButtonId());
        actionradioButton.performClick();

        // Starting layout: the password, the OTP and reset buttons and the reset footer are
        // visible, while the registration and unlock parts are hidden. otpbox is not touched here,
        // so it keeps its layout visibility.
        autil.showElement(passbox, true);
        autil.showElement(pass, true);

        autil.showElement(regpassbox, false);
        autil.showElement(regpass, false);

        autil.showElement(otpview, true);

        autil.showElement(mobilenumberbox, false);
        autil.showElement(mobilenumber, false);
        autil.showElement(confirmmobilenumberbox, false);
        autil.showElement(confirmmobilenumber, false);

        autil.showElement(btnOTP, true);
        autil.showElement(btnReset, true);
        autil.showElement(btnUnlock, false);
        autil.showElement(btnRegister, false);

        autil.showElement(cprightReset, true);
        autil.showElement(cprightUnlock, false);
        autil.showElement(cprightRegister, false);

        // Runs on every change of the checked action. It first hides every optional part and
        // clears the inputs, then shows the set for the new action, so nothing from the previous
        // action stays on screen.
        actionradioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Re-reads the checked id from the group rather than using checkedId, and stores
                // the button in the field the click handlers read.
                int selectedId = actionradioGroup.getCheckedRadioButtonId();
                actionradioButton = findViewById(selectedId);
                System.out.println("checkedID" + checkedId);

                autil.showElement(regpassbox, false);
                autil.showElement(regpass, false);

                autil.showElement(otpbox, false);
                autil.showElement(otpview, false);

                autil.showElement(mobilenumberbox, false);
                autil.showElement(mobilenumber, false);
                autil.showElement(confirmmobilenumberbox, false);
                autil.showElement(confirmmobilenumber, false);

                autil.showElement(btnOTP, false);
                autil.showElement(btnReset, false);
                autil.showElement(btnUnlock, false);
                autil.showElement(btnRegister, false);

                autil.showElement(cprightReset, false);
                autil.showElement(cprightUnlock, false);
                autil.showElement(cprightRegister, false);

                // User name and server URL are not cleared, so they carry over between actions;
                // every other input and every field error is reset.
                password.setText("");
                regpassword.setText("");
                domainname.setText("");
                otp.setText("");
                mobnumber.setText("");
                cnfmobnumber.setText("");
                userNameBox1.setErrorEnabled(false);
                urlBox1.setErrorEnabled(false);
                domainnamebox1.setErrorEnabled(false);
                passbox.setErrorEnabled(false);
                regpassbox.setErrorEnabled(false);
                otpbox.setErrorEnabled(false);
                mobilenumberbox.setErrorEnabled(false);
                confirmmobilenumberbox.setErrorEnabled(false);

                // Branches on the button hint. UNLOCK shows OTP entry with the OTP and unlock
                // buttons. REGISTER shows the registration password, both mobile fields and the
                // register button. Any other hint shows password, OTP entry and the OTP and reset
                // buttons.
                if (!actionradioButton.getHint().equals("UNLOCK")) {
                    // The login-password parts are not hidden in the reset block above, so each
                    // branch decides them itself: hidden here, and shown again only in the
                    // reset-style branch.
                    autil.showElement(passbox, false);
                    autil.showElement(pass, false);
                    autil.showElement(regpassbox, false);
                    autil.showElement(regpass, false);

                    if (actionradioButton.getHint().equals("REGISTER")) {
                        autil.showElement(regpassbox, true);
                        autil.showElement(regpass, true);
                        autil.showElement(mobilenumberbox, true);
                        autil.showElement(mobilenumber, true);
                        autil.showElement(confirmmobilenumberbox, true);
                        autil.showElement(confirmmobilenumber, true);
                        autil.showElement(btnRegister, true);
                        autil.showElement(cprightRegister, true);
                    } else {
                        autil.showElement(passbox, true);
                        autil.showElement(pass, true);
                        autil.showElement(otpbox, true);
                        autil.showElement(otpview, true);
                        autil.showElement(btnOTP, true);
                        autil.showElement(btnReset, true);
                        autil.showElement(cprightReset, true);
                    }

                } else {
                    // Unlock needs the one-time code but no password, so OTP entry stays visible
                    // and both password fields are hidden.
                    autil.showElement(otpbox, true);
                    autil.showElement(otpview, true);
                    autil.showElement(btnOTP, true);
                    autil.showElement(passbox, false);
                    autil.showElement(pass, false);
                    autil.showElement(regpassbox, false);
                    autil.showElement(regpass, false);
                    autil.showElement(btnUnlock, true);
                    autil.showElement(cprightUnlock, true);
                }
            }
        });

        // Register the first button with click listener
        btnOTP.setOnClickListener(new View.OnClickListener() {

            // Override onClick method
            @Override
            public void onClick(View v) {

                // Requests a one-time code. Only user name, domain and URL are required.
                // actionType is fixed to OTP whatever action is checked, so validate() always
                // routes this request to GetOTP.
                String userName = uname.getText().toString();
                System.out.println("------userName" + userName);
                String serverURL = url.getText().toString();
                String domainName = domainname.getText().toString();
                String selectedService = MainActivity.this.selectedService.getText().toString();
                final TextInputLayout uIdFieldHint = findViewById(R.id.uidbox);
                final TextInputLayout urlFieldHint = findViewById(R.id.urlbox);
                final TextInputLayout domainNameFieldHint = findViewById(R.id.domainnamebox);
                Boolean userNameFieldEmpty = false, urlFieldEmpty = false, domainNameFieldEmpty = false;

                // Each check runs regardless of the others, so every empty field shows its error
                // and shakes at once; a user name of only spaces counts as empty because of
                // trim().
                if (userName == null || userName.trim().equals("")) {
                    userNameFieldEmpty = true;
                    uIdFieldHint.setError("User Name is Mandatory..");
                    // The shake animation is loaded from the application context on each failed
                    // check; the error text stays until a later check clears it or the action
                    // changes.
                    uIdFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    uIdFieldHint.setErrorEnabled(false);
                }

                if (domainName == null || domainName.trim().equals("")) {
                    domainNameFieldEmpty = true;
                    domainNameFieldHint.setError("domainName Name is Mandatory..");
                    domainNameFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    domainNameFieldHint.setErrorEnabled(false);
                }

                // Unlike the user name, the URL is not trimmed here, so a URL made only of spaces
                // passes this check.
                if (serverURL == null || serverURL.equals("")) {
                    urlFieldEmpty = true;
                    urlFieldHint.setError("URL is Mandatory..");
                    // Loading the animation
                    urlFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    urlFieldHint.setErrorEnabled(false);
                }

                System.out.println("urlFieldEmpty" + urlFieldEmpty);
                System.out.println("userNameFieldEmpty" + userNameFieldEmpty);
                // Nothing is saved or sent unless all three checks passed.
                if (!urlFieldEmpty
                        && !userNameFieldEmpty
                        && !domainNameFieldEmpty
                ) {
                    System.out.println("Enter into IF LIOOOP");
                    // commit() writes the URL and user name before validate() starts. This matters
                    // because validate() reads the server URL back from these preferences, not
                    // from the field.
                    SharedPreferences.Editor serverEditTextValues = getSharedPreferences(serverDetailsString, Context.MODE_PRIVATE).edit();
                    serverEditTextValues.putString("serverURL", url.getText().toString());
                    serverEditTextValues.putString("userName", uname.getText().toString());
                    serverEditTextValues.commit();

                    System.out.println("ENTERING BEFOREJSON");
                    JSONObject obj = new JSONObject();

                    try {
                        obj.put("userName", userName);
                        obj.put("actionType", "OTP");
                        obj.put("domainName", domainName);
                        obj.put("selectedService", selectedService);
                        System.out.println("JSON" + obj.toString());
                    } catch (Exception e) {
                        // A failed put is only printed; validate() still receives whatever was put
                        // before it.
                        e.printStackTrace();
                    }
                    System.out.println("ENTERING AFTER JSONNN");
                    // validate() returns at once; the request and the toast happen later on its
                    // worker thread and the UI thread.
                    validate(obj);
                }
            }
        });

        // Register the second button with click listener
        btnUnlock.setOnClickListener(new View.OnClickListener() {

            // Override onClick method
            @Override
            public void onClick(View v) {

                // Sends an unlock request. User name, domain, URL and OTP are all required, and
                // the URL check here trims, so spaces alone count as empty.
                String userName = uname.getText().toString();
                System.out.println("------userName" + userName);
                String serverURL = url.getText().toString();
                String domainName = domainname.getText().toString();
                String selectedService = MainActivity.this.selectedService.getText().toString();
                String otpVlues = otp.getText().toString();
                final TextInputLayout uIdFieldHint = findViewById(R.id.uidbox);
                final TextInputLayout urlFieldHint = findViewById(R.id.urlbox);
                final TextInputLayout domainNameFieldHint = findViewById(R.id.domainnamebox);
                final TextInputLayout otpFieldHint = findViewById(R.id.otpbox);
                Boolean userNameFieldEmpty = false, otpFieldEmpty = false, urlFieldEmpty = false, domainNameFieldEmpty = false;

                if (userName == null || userName.trim().equals("")) {
                    userNameFieldEmpty = true;
                    uIdFieldHint.setError("User Name is Mandatory..");
                    uIdFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    uIdFieldHint.setErrorEnabled(false);
                }

                if (domainName == null || domainName.trim().equals("")) {
                    domainNameFieldEmpty = true;
                    domainNameFieldHint.setError("domainName Name is Mandatory..");
                    domainNameFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    domainNameFieldHint.setErrorEnabled(false);
                }

                if (serverURL == null || serverURL.trim().equals("")) {
                    urlFieldEmpty = true;
                    urlFieldHint.setError("URL is Mandatory..");
                    // Loading the animation
                    urlFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    urlFieldHint.setErrorEnabled(false);
                }

                if (otpVlues == null || otpVlues.trim().equals("")) {
                    otpFieldEmpty = true;
                    otpFieldHint.setError("OTP is Mandatory..");
                    // Loading the animation
                    otpFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    otpFieldHint.setErrorEnabled(false);
                }
                System.out.println("urlFieldEmpty" + urlFieldEmpty);
                System.out.println("userNameFieldEmpty" + userNameFieldEmpty);
                // All four flags must be clear; the OTP is then sent exactly as typed, without
                // trimming.
                if (!urlFieldEmpty
                        && !userNameFieldEmpty
                        && !domainNameFieldEmpty
                        && !otpFieldEmpty
                ) {
                    System.out.println("Enter into IF LIOOOP");
                    SharedPreferences.Editor serverEditTextValues = getSharedPreferences(serverDetailsString, Context.MODE_PRIVATE).edit();
                    serverEditTextValues.putString("serverURL", url.getText().toString());
                    serverEditTextValues.putString("userName", uname.getText().toString());
                    serverEditTextValues.commit();

                    System.out.println("ENTERING BEFOREJSON");
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("userName", userName);
                        // actionType comes from the checked button's hint, which validate()
                        // matches against UNLOCK and the other action names, ignoring case.
                        obj.put("actionType", actionradioButton.getHint().toString());
                        obj.put("domainName", domainName);
                        obj.put("selectedService", selectedService);
                        obj.put("otp", otpVlues);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.out.println("ENTERING AFTER JSONNN");
                    validate(obj);
                }
            }
        });


        // Register the third button with click listener
        btnRegister.setOnClickListener(new View.OnClickListener() {

            // Override onClick method
            @Override
            public void onClick(View v) {

                // Registers a mobile number. It needs user name, domain, registration password,
                // URL and the mobile number typed twice.
                String userName = uname.getText().toString();
                System.out.println("------userName" + userName);
                String password = regpassword.getText().toString();
                String serverURL = url.getText().toString();
                String domainName = domainname.getText().toString();
                String selectedService = MainActivity.this.selectedService.getText().toString();
                String mNumber = mobnumber.getText().toString();
                String cnfmNUmber = cnfmobnumber.getText().toString();

                final TextInputLayout uIdFieldHint = findViewById(R.id.uidbox);
                final TextInputLayout passwordFieldHint = findViewById(R.id.regpasswordbox);
                final TextInputLayout urlFieldHint = findViewById(R.id.urlbox);
                final TextInputLayout domainNameFieldHint = findViewById(R.id.domainnamebox);
                final TextInputLayout mobileNumberFieldHint = findViewById(R.id.mobilenumberbox);
                final TextInputLayout cnfmobileNumberlFieldHint = findViewById(R.id.confirmmobilenumberbox);

                // The group and the checked button are looked up again here, so actionType
                // reflects the button checked at click time.
                actionradioGroup = findViewById(R.id.action_radio_group);
                Boolean userNameFieldEmpty = false,
                        passwordFieldEmpty = false,
                        urlFieldEmpty = false,
                        domainNameFieldEmpty = false,
                        mobileFieldEmpty = false,
                        mobileFieldmismatch = false;

                int selectedId = actionradioGroup.getCheckedRadioButtonId();
                System.out.println("------selectedId" + selectedId);

                actionradioButton = findViewById(selectedId);
                System.out.println("------actionradioButton" + actionradioButton.getHint());

                if (userName == null || userName.trim().equals("")) {
                    userNameFieldEmpty = true;
                    uIdFieldHint.setError("User Name is Mandatory..");
                    uIdFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    uIdFieldHint.setErrorEnabled(false);
                }

                if (domainName == null || domainName.trim().equals("")) {
                    domainNameFieldEmpty = true;
                    domainNameFieldHint.setError("domainName Name is Mandatory..");
                    domainNameFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    domainNameFieldHint.setErrorEnabled(false);
                }

                // Mobile number and password are checked without trim(), so a value made only of
                // spaces is accepted.
                if (mNumber == null || mNumber.equals("")) {
                    mobileFieldEmpty = true;
                    mobileNumberFieldHint.setError("Mobile Number is Mandatory..");
                    // Loading the animation
                    mobileNumberFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    mobileNumberFieldHint.setErrorEnabled(false);
                }

                // An empty confirmation sets the mismatch flag too, so either an empty or a
                // differing confirmation blocks the request.
                if (cnfmNUmber == null || cnfmNUmber.equals("")) {
                    mobileFieldmismatch = true;
                    cnfmobileNumberlFieldHint.setError("Confirm Mobile Number is Mandatory..");
                    // Loading the animation
                    cnfmobileNumberlFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    // The numbers are compared only when the first is filled; if it is empty, its
                    // own error already blocks sending.
                    if (mNumber != null && !mNumber.equals("")) {
                        // The comparison ignores case, so "12a" and "12A" match, while "1234"
                        // against "1243" gives the mismatch error.
                        if (!mNumber.equalsIgnoreCase(cnfmNUmber)) {
                            mobileFieldmismatch = true;
                            cnfmobileNumberlFieldHint.setError("Mobile and Confirm Mobile Number Mismatch..");
                            cnfmobileNumberlFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                        } else {
                            cnfmobileNumberlFieldHint.setErrorEnabled(false);
                        }
                    }
                }

                if (password == null || password.equals("")) {
                    passwordFieldEmpty = true;
                    passwordFieldHint.setError("Password is Mandatory..");
                    // Loading the animation
                    passwordFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    passwordFieldHint.setErrorEnabled(false);
                }


                if (serverURL == null || serverURL.equals("")) {
                    urlFieldEmpty = true;
                    urlFieldHint.setError("URL is Mandatory..");
                    // Loading the animation
                    urlFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    urlFieldHint.setErrorEnabled(false);
                }


                System.out.println("urlFieldEmpty" + urlFieldEmpty);
                System.out.println("passwordFieldEmpty" + passwordFieldEmpty);
                System.out.println("userNameFieldEmpty" + userNameFieldEmpty);
                // All six flags must be clear before anything is saved or sent.
                if (!urlFieldEmpty
                        && !passwordFieldEmpty
                        && !userNameFieldEmpty
                        && !domainNameFieldEmpty
                        && !mobileFieldEmpty
                        && !mobileFieldmismatch
                ) {
                    System.out.println("Enter into IF LIOOOP");
                    SharedPreferences.Editor serverEditTextValues = getSharedPreferences(serverDetailsString, Context.MODE_PRIVATE).edit();
                    serverEditTextValues.putString("serverURL", url.getText().toString());
                    serverEditTextValues.putString("userName", uname.getText().toString());
                    serverEditTextValues.commit();

                    System.out.println("ENTERING BEFOREJSON");
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("userName", userName);
                        obj.put("actionType", actionradioButton.getHint().toString());
                        obj.put("domainName", domainName);
                        obj.put("selectedService", selectedService);
                        // Only the first mobile number is sent; the confirmation serves only the
                        // check above.
                        obj.put("phoneNumber", mNumber);
                        obj.put("password", password);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.out.println("ENTERING AFTER JSONNN");
                    validate(obj);
                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {

            // Override onClick method
            @Override
            public void onClick(View v) {

                // Resets the password using an OTP. User name, domain, OTP, new password and URL
                // are all required.
                String userName = uname.getText().toString();
                System.out.println("------userName" + userName);
                // Qualified with MainActivity.this because the local String named password hides
                // the EditText field of the same name.
                String password = MainActivity.this.password.getText().toString();
                String serverURL = url.getText().toString();
                String domainName = domainname.getText().toString();
                String selectedService = MainActivity.this.selectedService.getText().toString();
                String otpValue = otp.getText().toString();

                final TextInputLayout uIdFieldHint = findViewById(R.id.uidbox);
                final TextInputLayout passwordFieldHint = findViewById(R.id.passbox);
                final TextInputLayout urlFieldHint = findViewById(R.id.urlbox);
                final TextInputLayout domainNameFieldHint = findViewById(R.id.domainnamebox);
                final TextInputLayout otpFieldHint = findViewById(R.id.otpbox);

                // Only the group is refreshed here; actionType below uses actionradioButton as
                // last set by the change listener or by onCreate.
                actionradioGroup = findViewById(R.id.action_radio_group);
                Boolean userNameFieldEmpty = false,
                        passwordFieldEmpty = false,
                        urlFieldEmpty = false,
                        domainNameFieldEmpty = false,
                        otpFieldEmpty = false;

                if (userName == null || userName.trim().equals("")) {
                    userNameFieldEmpty = true;
                    uIdFieldHint.setError("User Name is Mandatory..");
                    uIdFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    uIdFieldHint.setErrorEnabled(false);
                }

                if (domainName == null || domainName.trim().equals("")) {
                    domainNameFieldEmpty = true;
                    domainNameFieldHint.setError("domainName Name is Mandatory..");
                    domainNameFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    domainNameFieldHint.setErrorEnabled(false);
                }

                if (otpValue == null || otpValue.trim().equals("")) {
                    otpFieldEmpty = true;
                    otpFieldHint.setError("OTP is Mandatory..");
                    // Loading the animation
                    otpFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    otpFieldHint.setErrorEnabled(false);
                }

                if (password == null || password.equals("")) {
                    passwordFieldEmpty = true;
                    passwordFieldHint.setError("Password is Mandatory..");
                    // Loading the animation
                    passwordFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    passwordFieldHint.setErrorEnabled(false);
                }


                if (serverURL == null || serverURL.equals("")) {
                    urlFieldEmpty = true;
                    urlFieldHint.setError("URL is Mandatory..");
                    // Loading the animation
                    urlFieldHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                } else {
                    urlFieldHint.setErrorEnabled(false);
                }


                System.out.println("urlFieldEmpty" + urlFieldEmpty);
                System.out.println("passwordFieldEmpty" + passwordFieldEmpty);
                System.out.println("userNameFieldEmpty" + userNameFieldEmpty);
                // All five flags must be clear before the values are saved and the request is
                // built.
                if (!urlFieldEmpty
                        && !passwordFieldEmpty
                        && !userNameFieldEmpty
                        && !domainNameFieldEmpty
                        && !otpFieldEmpty
                ) {
                    System.out.println("Enter into IF LIOOOP");
                    SharedPreferences.Editor serverEditTextValues = getSharedPreferences(serverDetailsString, Context.MODE_PRIVATE).edit();
                    serverEditTextValues.putString("serverURL", url.getText().toString());
                    serverEditTextValues.putString("userName", uname.getText().toString());
                    serverEditTextValues.commit();
                    System.out.println("ENTERING BEFOREJSON");
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("userName", userName);
                        obj.put("actionType", actionradioButton.getHint().toString());
                        obj.put("domainName", domainName);
                        obj.put("selectedService", selectedService);
                        obj.put("password", password);
                        obj.put("otp", otpValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.out.println("ENTERING AFTER JSONNN");
                    validate(obj);
                }
            }
        });


    }

    /**
     * Sends the request for the JSON's actionType and reports the reply. One web-service task is
     * created per call, chosen by actionType.
     */
    private void validate(final JSONObject JSON) {
        // The request and the wait for its reply run on a worker thread, so a slow or silent
        // server doesn't freeze the screen; the toast is shown back on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Reads the URL the button handler just committed; an empty string is passed
                    // on if nothing was stored.
                    final SharedPreferences preferences = context.getSharedPreferences(serverDetailsString, Context.MODE_PRIVATE);
                    String serverUrl = preferences.getString("serverURL", "");
                    // Throws JSONException if actionType is missing; the outer catch then only
                    // prints it, so no toast appears.
                    String formAction = JSON.get("actionType").toString();
                    String mesg = null;

                    // actionType picks the task, ignoring case: REGISTER, UNLOCK, RESET PASSWORD
                    // or OTP. Any other value leaves mesg null.
                    if (formAction.equalsIgnoreCase("REGISTER")) {
                        RegisterMobile register = new RegisterMobile();
                        // get() waits on this worker thread for the task's reply before the message
                        // is read and the toast is shown.
                        StringBuilder retobj = register.execute(JSON.toString(), serverUrl).get();
                        // getValue turns the task's StringBuilder into the reply text that is
                        // parsed below.
                        mesg = register.getValue(retobj);
                    } else if (formAction.equalsIgnoreCase("UNLOCK")) {
                        UnLockADAccount unLockADAccount = new UnLockADAccount();
                        StringBuilder retobj = unLockADAccount.execute(JSON.toString(), serverUrl).get();
                        mesg = unLockADAccount.getValue(retobj);
                        System.out.println("FINAL" + mesg);
                    } else if (formAction.equalsIgnoreCase("RESET PASSWORD")) {
                        ResetADPassword resetPassword = new ResetADPassword();
                        StringBuilder retobj = resetPassword.execute(JSON.toString(), serverUrl).get();
                        mesg = resetPassword.getValue(retobj);
                    } else if (formAction.equalsIgnoreCase("OTP")) {
                        GetOTP getOTP = new GetOTP();
                        StringBuilder retobj = getOTP.execute(JSON.toString(), serverUrl).get();
                        mesg = getOTP.getValue(retobj);
                        System.out.println(mesg);
                    }

                    System.out.println("MESSAGE" + mesg);
                    // Both start as success and are overwritten either by a parsed reply or by the
                    // parse-failure branch.
                    String status = "success";
                    String statusmessage = "success";
                    try {

                        // If the reply cannot be parsed, or lacks "Status" or "Message", the error
                        // toast says that the server's reply could not be read.
                        JSONObject reader = new JSONObject(mesg);
                        // The reply must be a JSON object with Status and Message fields. For
                        // example, a Status of failure with some Message gives an error toast
                        // showing that message.
                        status = reader.getString("Status");
                        statusmessage = reader.getString("Message");
                        System.out.println("status" + status);
                        System.out.println("statusmessage" + statusmessage);
                    } catch (JSONException t) {
                        System.out.println("status" + t);
                        status = "failure";
                        statusmessage = "The server's reply could not be read";
                    }
                    // Copied into final locals so the UI-thread runnable can capture them.
                    final String shownStatus = status;
                    final String shownMessage = statusmessage;
                    // Toasts must be shown on the main thread, so the result is handed back from
                    // the worker thread here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Status is matched ignoring case; any value other than success or
                            // failure shows no toast at all.
                            if (shownStatus.equalsIgnoreCase("success")) {
                                Toasty.success(MainActivity.this, shownMessage,
                                        Toast.LENGTH_SHORT, true).show();
                            } else if (shownStatus.equalsIgnoreCase("failure")) {
                                Toasty.error(MainActivity.this, shownMessage,
                                        Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Failures of a task or its get(), such as interruption or an execution error,
                    // land here and are only printed, with no message for the user.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Back does not finish this activity. It starts the home screen as a new task, leaving this
     * screen and its entered values in the background.
     */
    @Override
    public void onBackPressed() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    //preselect the service type when only one is configured
    public void openOnLoadFormSelection() {

        //get service types from property utility
        formList = ServiceTypeUtil.getDataFromProperties();

        // Each entry becomes a String through String.valueOf; the array is used only to write the
        // label.
        String[] selServiceType = new String[formList.size()];

        for (int i = 0; i < formList.size(); i++) {
            selServiceType[i] = String.valueOf(formList.get(i));
            // The label is written only when the list holds exactly one entry; with zero or
            // several entries it keeps its layout text.
            if (formList.size() == 1) {
                selectedService.setText(selServiceType[i]);
            }
        }
    }
}
