package in.co.quarivex.prtmobile.activity;

import static in.co.quarivex.prtmobile.activity.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import in.co.quarivex.prtmobile.R;
import in.co.quarivex.prtmobile.webservice.PRTActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import prtservice.PRTService;

/** The four submits of MainActivity, against the PRTService stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class SubmitTest {

    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PRTService service;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        service = new PRTService(0, new PrintStream(console, true));
        activity = launch();
    }

    @After
    public void stop() {
        service.stop();
    }

    private void fill(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void register(String confirmNumber) {
        click(R.id.actionRegister);
        fill(R.id.uid, "jdoe");
        fill(R.id.domainname, "CORP");
        fill(R.id.url, "127.0.0.1:" + service.port());
        fill(R.id.regpassword, "Secret-1");
        fill(R.id.mobilenumber, "9876543210");
        fill(R.id.confirmmobilenumber, confirmNumber);
        click(R.id.btnRegister);
    }

    /** Registers, asks for an OTP in the given mode, and returns the OTP that the stand-in "sent". */
    private String otp(int mode) throws InterruptedException {
        register("9876543210");
        assertToast(true, "Mobile number 9876543210 registered for CORP\\jdoe");
        click(mode);
        fill(R.id.domainname, "CORP");
        click(R.id.btnOTP);
        assertToast(true, "OTP sent to the mobile number registered for CORP\\jdoe");
        Matcher sent = Pattern.compile("is (\\d{6})").matcher(console.toString());
        assertTrue(console.toString(), sent.find());
        return sent.group(1);
    }

    /** Waits up to ten seconds for the reply's toast, which the main thread shows once it comes. */
    static void assertToast(boolean success, String message) throws InterruptedException {
        for (int i = 0; i < 200 && !message.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        int background = ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor();
        assertEquals("red for an error", !success, Color.red(background) > Color.green(background));
    }

    @Test
    public void registersTheMobileNumber() throws Exception {
        register("9876543210");
        assertToast(true, "Mobile number 9876543210 registered for CORP\\jdoe");
    }

    @Test
    public void mismatchingMobileNumbersShowTheErrorAndSendNothing() {
        register("9876543201");
        assertEquals("Mobile and Confirm Mobile Number Mismatch..",
                ((TextInputLayout) activity.findViewById(R.id.confirmmobilenumberbox)).getError());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void anEmptyMandatoryFieldShowsItsErrorShakesAndSendsNothing() {
        fill(R.id.uid, "jdoe");
        fill(R.id.url, "127.0.0.1:" + service.port());
        fill(R.id.otp, "123456");
        fill(R.id.pass, "Secret-2");
        click(R.id.btnReset);
        TextInputLayout domain = activity.findViewById(R.id.domainnamebox);
        assertEquals("domainName Name is Mandatory..", domain.getError());
        assertNotNull(domain.getAnimation());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void sendsAnOtpToTheRegisteredNumber() throws Exception {
        otp(R.id.actionReset);
        assertTrue(console.toString(), console.toString().startsWith("SMS to 9876543210:"));
    }

    @Test
    public void unlocksTheAccountWithTheOtpThatWasSent() throws Exception {
        fill(R.id.otp, otp(R.id.actionUnlock));
        click(R.id.btnUnlock);
        assertToast(true, "Account CORP\\jdoe unlocked");
    }

    @Test
    public void resetsThePasswordWithTheOtpAndRefusesAWrongOne() throws Exception {
        String otp = otp(R.id.actionReset);
        fill(R.id.pass, "Secret-2");
        fill(R.id.otp, otp.equals("000000") ? "000001" : "000000");
        click(R.id.btnReset);
        assertToast(false, "Wrong OTP for CORP\\jdoe");

        fill(R.id.otp, otp);
        click(R.id.btnReset);
        assertToast(true, "Password of CORP\\jdoe reset");
    }

    @Test
    public void prtActivityPostsToTheServiceByName() throws Exception {
        PRTActivity task = new PRTActivity();
        task.execute("{\"userName\":\"jdoe\",\"domainName\":\"CORP\"}", "127.0.0.1:" + service.port(), "getOTP").get();
        assertEquals("{\"Status\":\"failure\",\"Message\":\"CORP\\\\jdoe has no registered mobile number\"}",
                task.getValue(null));
    }

    @Test
    public void aServerThatCannotBeReachedShowsTheErrorToast() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        fill(R.id.uid, "jdoe");
        fill(R.id.domainname, "CORP");
        fill(R.id.url, "127.0.0.1:" + closedPort);
        click(R.id.btnOTP);
        assertToast(false, "The server's reply could not be read");
    }

    @Test
    public void aSlowServerLeavesTheScreenFreeUntilItAnswers() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Holds the request until released (or five seconds), then closes without a reply.
        new Thread(() -> {
            try (ServerSocket server = slow; Socket request = server.accept()) {
                release.await(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).start();
        fill(R.id.uid, "jdoe");
        fill(R.id.domainname, "CORP");
        fill(R.id.url, "127.0.0.1:" + slow.getLocalPort());
        click(R.id.btnOTP);
        assertEquals("the click waited for the reply", 0, ShadowToast.shownToastCount());
        release.countDown();
        assertToast(false, "The server's reply could not be read");
    }
}
