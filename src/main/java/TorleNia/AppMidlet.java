package TorleNia;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: creates the main screen once and shows it, and starts the HTTP check on the Fetch-URL
 * setting in its own thread.
 */
public final class AppMidlet extends MIDlet {
 private MainMidlet mainMidlet;

 protected void startApp() {
  if (mainMidlet == null) {
   mainMidlet = new MainMidlet(this);
   HttpFetcher fetcher = new HttpFetcher(getAppProperty("Fetch-URL"), false);
   fetcher.mode = 1;
   new Thread(fetcher).start();
  }
  Display.getDisplay(this).setCurrent(mainMidlet);
 }
 protected void pauseApp() {
 }
 protected void destroyApp(boolean unconditional) {
 }
}
