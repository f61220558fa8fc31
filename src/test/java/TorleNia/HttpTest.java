package TorleNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HttpTest {

 @Test
 public void startChecksFetchUrlAndItAnswers() throws Exception {
  Phone.start();
  assertTrue(AppConfig.fetchOk);
  assertFalse(AppConfig.fetchFailed);
 }

 @Test
 public void serverErrorsFailAndOtherStatusesAreNeitherOkNorFailed() throws Exception {
  Phone.start();
  boolean ok = AppConfig.fetchOk, failed = AppConfig.fetchFailed;
  try {
   assertEquals("ok", fetch("chunked"));
   assertEquals("failed", fetch("503"));
   assertEquals("neither", fetch("404"));
  } finally {
   // What the program's own check found stays for the other tests.
   AppConfig.fetchOk = ok;
   AppConfig.fetchFailed = failed;
  }
 }

 private static String fetch(String path) {
  AppConfig.fetchOk = false;
  AppConfig.fetchFailed = false;
  HttpFetcher fetcher = new HttpFetcher(Phone.url + path, false);
  fetcher.mode = 1;
  fetcher.run();
  return AppConfig.fetchOk ? "ok" : AppConfig.fetchFailed ? "failed" : "neither";
 }
}
