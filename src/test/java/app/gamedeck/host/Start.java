/*
 * Runs the app as a single JUnit test configured by system properties: it installs the keystore
 * provider and the listed apps, launches an activity, feeds it inputs, then prints the log and the
 * screen's texts and saves a screenshot.
 */
package app.gamedeck.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start under Robolectric, its host here (see README):
 * mvn -q test -Dtest=Start -Dactivity=WelcomeActivity -Dapps=host/apps.txt -Dinput="wait:4000" -Dpng=target/screen.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // Must come before launch, because the app's encrypted preferences look the provider up by
        // name.
        HostKeyStore.install();
        Host host = new Host();
        String apps = System.getProperty("apps", "host/apps.txt");
        // An empty -Dapps= skips installing apps.
        if (!apps.isEmpty()) Host.installApps(apps);
        String artKey = System.getProperty("artKey");
        if (artKey != null) host.log.add("art service stand-in at " + Host.startArtService(artKey).baseUrl());
        host.launch(System.getProperty("activity", "WelcomeActivity"));
        host.run(500);
        // Splits on runs of commas and spaces, so "a, b" gives "a" and "b"; the default "" splits
        // to one empty token, which is skipped.
        for (String input : System.getProperty("input", "").split("[, ]+")) {
            if (!input.isEmpty()) host.feed(input);
        }
        for (String line : host.log) System.out.println("# " + line);
        System.out.println("# screen of " + host.current.getClass().getSimpleName() + ":");
        for (String text : host.texts()) System.out.println(text);
        String png = System.getProperty("png", "target/screen.png");
        host.shot(png);
        System.out.println("# picture: " + png);
    }
}
