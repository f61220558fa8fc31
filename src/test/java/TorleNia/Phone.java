package TorleNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

/**
 * TorleNia started once per test run in MicroEmulator without a window, under a temporary home
 * whose file system root c/ holds the test's files, with Fetch-URL on a local server. Commands are
 * fired as the emulator fires them for a user's keys.
 */
final class Phone {
 static File pictures;
 static String url;
 private static MainMidlet main;

 static synchronized MainMidlet start() throws Exception {
  if (main != null) return main;
  File home = Files.createTempDirectory(Paths.get("target"), "home").toFile();
  System.setProperty("user.home", home.getPath());
  pictures = new File(home, ".microemulator/filesystem/c/pics");
  pictures.mkdirs();

  // "/" answers with a body and its length, "/chunked" without a length; other paths with their
  // number as the status.
  HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
  server.createContext("/", exchange -> {
   String path = exchange.getRequestURI().getPath();
   byte[] body = "TorleNia answers".getBytes();
   int status = path.length() > 1 && !path.equals("/chunked") ? Integer.parseInt(path.substring(1)) : 200;
   exchange.sendResponseHeaders(status, path.equals("/chunked") ? 0 : body.length);
   try (OutputStream out = exchange.getResponseBody()) {
    out.write(body);
   }
  });
  server.start();
  url = "http://localhost:" + server.getAddress().getPort() + "/";

  File jad = new File(home, "TorleNia.jad");
  Files.write(jad.toPath(), new String(Files.readAllBytes(Paths.get("TorleNia.jad")))
   .replaceAll("Fetch-URL: .*", "Fetch-URL: " + url).getBytes());
  Headless.main(new String[] {"--rms", "file", "--usesystemclassloader", "--impl",
   "org.microemu.cldc.file.FileSystem", "--propertiesjad", jad.getPath(), "TorleNia.AppMidlet"});
  waitFor(() -> current() instanceof MainMidlet);
  // The HTTP check is done before the tests start, so that its flags stay still.
  waitFor(() -> AppConfig.fetchOk || AppConfig.fetchFailed);
  return main = (MainMidlet)current();
 }
 static Displayable current() {
  return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
 }
 static void waitFor(Callable<Boolean> condition) throws Exception {
  long end = System.currentTimeMillis() + 10000;
  while (!condition.call()) {
   assertTrue("waited 10 s in vain", System.currentTimeMillis() < end);
   Thread.sleep(20);
  }
 }
 /** Waits for the alert with text, then dismisses it; the main screen has then taken its code. */
 static void waitForAlert(String text) throws Exception {
  waitFor(() -> current() instanceof Alert && text.equals(((Alert)current()).getString()));
  fire("OK");
  waitFor(() -> current() == main && AppConfig.alertCode == 1);
 }
 /** Fires the command labelled label of the current screen, as its soft key does. */
 static void fire(String label) throws Exception {
  Displayable screen = current();
  for (Object command : (Vector<?>)call(screen, "getCommands")) {
   if (((Command)command).getLabel().equals(label)) {
    press(screen, (Command)command);
    return;
   }
  }
  throw new AssertionError("no command " + label + " on " + screen);
 }
 /** Selects entry in the current list, as the select key does. */
 static void select(String entry) throws Exception {
  List list = (List)current();
  for (int i = 0; i < list.size(); i++) {
   if (list.getString(i).equals(entry)) {
    list.setSelectedIndex(i, true);
    press(list, List.SELECT_COMMAND);
    return;
   }
  }
  throw new AssertionError("no entry " + entry + " in " + list.getTitle());
 }
 /**
  * Hands command to the screen's listener on the emulator's event thread, as a key does, and
  * waits until the screen that it sets current is shown.
  */
 private static void press(Displayable screen, Command command) throws Exception {
  CommandListener listener = (CommandListener)call(screen, "getCommandListener");
  Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
  CountDownLatch shown = new CountDownLatch(1);
  display.callSerially(() -> {
   listener.commandAction(command, screen);
   display.callSerially(shown::countDown);
  });
  assertTrue(shown.await(10, TimeUnit.SECONDS));
 }
 static Object call(Displayable screen, String name) throws Exception {
  Method method = Displayable.class.getDeclaredMethod(name);
  method.setAccessible(true);
  return method.invoke(screen);
 }
 /** Opens c/pics/name from the main screen's Files and hands it over with Ok. */
 static void pickFile(String name) throws Exception {
  fire("Files");
  select("c/");
  select("pics/");
  select(name);
  fire("Ok");
  waitForAlert("picture ready");
 }
 /** A picture whose every pixel differs from its neighbours, written as PNG. */
 static File picture(String name, int width, int height) throws Exception {
  BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
  for (int y = 0; y < height; y++) {
   for (int x = 0; x < width; x++) image.setRGB(x, y, x * 0x10301 + y * 0x70007);
  }
  File file = new File(pictures, name);
  ImageIO.write(image, "png", file);
  return file;
 }
 /** Checks that the main screen shows picture, taking every step-th pixel of every step-th row. */
 static void assertShows(BufferedImage picture, int step) {
  int width = main.image.getWidth(), height = main.image.getHeight();
  assertEquals(picture.getWidth(), width * step);
  assertEquals(picture.getHeight(), height * step);
  int[] argb = new int[width * height];
  main.image.getRGB(argb, 0, width, 0, 0, width, height);
  for (int i = 0; i < argb.length; i++) assertEquals(picture.getRGB(i % width * step, i / width * step), argb[i]);
 }
}
