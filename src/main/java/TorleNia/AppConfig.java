package TorleNia;

/**
 * Static flags shared between threads and the UI, with no synchronisation.
 */
public final class AppConfig {

 static int screenWidth = 320;
 static int screenHeight = 240;
 /**
  * Values used here: 5 means the picture is ready, 10 means an error message is in alertMessage.
  */
 static int alertCode = 1;
 static String alertMessage = "";
 static boolean loaded;
 static boolean ready;
 static boolean failed;
 static boolean fetchOk = false;
 static boolean fetchFailed = false;
 static boolean[] featureFlags = new boolean[] {
		  true, true, true, true, false, false,
		  true, false, true, true, false, false,
		  true };

}
