/*
 * Drives the app through AppDriver from the step list in the start.steps property, printing the
 * described screen after launch and after every step. Each step is dispatched by its prefix, then
 * the driver settles for a time chosen by that step before the screen is described again. At the
 * end it writes the last screen to start.png in screenshot.dir (target by default) and then calls
 * Device.save on the application.
 */
package start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.server.BackendServer;

/**
 * The start command (README, "Start"): runs the app under Robolectric as Android starts it, with
 * the backend replacement beside it, prints the screen it reaches and saves its PNG. Not part of
 * the test run; started by name:
 * <pre>
 * mvn -B -q test -Dtest=StartApp -Dstart.data=target/start-data [-Dstart.fresh=true] [-Dstart.steps="..."]
 * </pre>
 * Steps, separated by ";": {@code tap:KEY}, {@code press:KEY} (long press), {@code type:KEY=text},
 * {@code swipe:KEY=up|down} (a finger's drag: up scrolls to the end and loads more, down pulls to
 * refresh), {@code back}, {@code home} (the home key), {@code wait:SECONDS}, {@code deny} (the next permission request is refused),
 * {@code start:CLASS} (a declared activity), {@code act:JSON} (POST standin/act to the backend),
 * where KEY is a view's id name, its text or its hint. The screen is printed after each step, and
 * {@code target/start.png} shows the last one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch();
        System.out.println(driver.describe());
        // With no steps, only the launch screen is printed and saved.
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            // Everything after the first colon, so an argument may itself contain colons, as act
            // JSON does; a step with no colon gets "".
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("tap:")) {
                driver.tap(arg);
            } else if (step.startsWith("type:")) {
                // Split at the first '=', so the text may contain '='; a type step with no '='
                // throws StringIndexOutOfBoundsException from substring(0, -1).
                driver.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else if (step.startsWith("press:")) {
                driver.longPress(arg);
            } else if (step.startsWith("swipe:")) {
                // Only an argument ending in "=up" scrolls toward the end; anything else, "=down"
                // included, is taken as a pull down.
                driver.swipe(arg.substring(0, arg.indexOf('=')), arg.endsWith("=up"));
            } else if (step.equals("back")) {
                driver.back();
            } else if (step.equals("home")) {
                driver.home();
            } else if (step.equals("deny")) {
                driver.denyNext();
            } else if (step.startsWith("start:")) {
                driver.startActivity(arg);
            } else if (step.startsWith("act:")) {
                act(arg);
            } else if (!step.startsWith("wait:")) {
                throw new IllegalArgumentException("unknown step " + step);
            }
            // a back is followed sooner, so that "back;back" is a quick second press (the main tabs' exit wants it within 2 s)
            driver.settle(step.startsWith("wait:") ? (long) (Double.parseDouble(arg) * 1000) : step.equals("back") ? 300 : 2000);
            System.out.println(driver.describe());
        }
        File png = new File(System.getProperty("screenshot.dir", "target"), "start.png");
        driver.savePng(png);
        System.out.println("png: " + png);
        Device.save(RuntimeEnvironment.getApplication());
    }

    /** Makes a seeded user act through the backend's control endpoint, and prints its answer. */
    private static void act(String json) throws Exception {
        // The path is appended to the server URL property as it is, so that URL must end with a
        // slash.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty(BackendServer.SERVER_URL_PROPERTY) + "standin/act").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // getInputStream throws for status 400 and above, so those answers are read from the error
        // stream and printed instead of ending the run.
        try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            System.out.println("act: " + new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
    }
}
