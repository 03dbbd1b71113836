package server;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.com.norronix.hbgjj.Screens;

import com.tellafen.crypto.enroll.server.ServerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import server.ca.CaServer;
import server.fund.FundServer;
import server.identity.IdentityServer;

/**
 * The start command (README): with the replacement servers running, starts the app under
 * Robolectric from its manifest's launcher activity, prints the texts of the first screen and
 * saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        FundServer.start();
        try {
            FundServer.serveSite();
        } catch (IOException e) {
            System.out.println("== port " + FundServer.SITE_PORT + " (the common questions' pages): " + e.getMessage());
        }
        new IdentityServer().start();
        new CaServer().start();
        System.setProperty(ServerManager.ORIGIN_PROPERTY, "http://127.0.0.1:" + CaServer.PORT);
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();

        long loaded = System.currentTimeMillis() + 3000;
        Screens.idleUntil(() -> System.currentTimeMillis() > loaded);

        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName());
        for (String text : Screens.texts(screen)) {
            System.out.println(text);
        }
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file.getAbsolutePath());
    }
}
