package TorleNia;

import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.midlet.MIDlet;

/**
 * The main screen: the picture, with the level text and the HTTP check over its foot. The other
 * threads report through AppConfig only, so this screen polls those flags.
 */
public final class MainMidlet extends Canvas implements CommandListener, Runnable {
 static LevelCodec codec = new LevelCodec();

 Image image;
 boolean ready;
 LevelLockStore levelStore;
 LevelInfo levelInfo;
 String levelName, key, secret, stage, levelText, levelBlob;
 Player camera;
 VideoControl videoControl;

 private final MIDlet midlet;
 private final Command cameraCommand = new Command("Camera", Command.SCREEN, 1);
 private final Command filesCommand = new Command("Files", Command.SCREEN, 2);
 private final Command saveCommand = new Command("Save", Command.SCREEN, 3);
 private final Command exitCommand = new Command("Exit", Command.EXIT, 1);
 private boolean running = true;

 MainMidlet(MIDlet midlet) {
  this.midlet = midlet;
  levelName = midlet.getAppProperty("Level-Name");
  key = midlet.getAppProperty("Level-Key");
  secret = midlet.getAppProperty("Level-Secret");
  addCommand(cameraCommand);
  addCommand(filesCommand);
  addCommand(saveCommand);
  addCommand(exitCommand);
  setCommandListener(this);
  new Thread(this).start();
 }
 /**
  * Every 100 ms until Exit: a ready picture starts its level, an error message shows, and the
  * screen is repainted for the level and the HTTP check.
  */
 public final void run() {
  while (running) {
   if (AppConfig.alertCode == 5) { // picture ready
    show(new Alert("TorleNia", "picture ready", null, AlertType.INFO));
    AppConfig.alertCode = 1;
    AppConfig.failed = false;
    AppConfig.ready = false;
    levelStore = new LevelLockStore();
    new LoadThread(this).start();
   } else if (AppConfig.alertCode == 10) { // error msg
    show(new Alert("TorleNia", AppConfig.alertMessage, null, AlertType.ERROR));
    AppConfig.alertCode = 1;
   }
   repaint();
   try {
    Thread.sleep(100);
   } catch (InterruptedException e) {
   }
  }
 }
 private void show(Alert alert) {
  Display.getDisplay(midlet).setCurrent(alert, this);
 }
 /**
  * Called by LoadThread when the level is set up: levelBlob shows from the next paint.
  */
 void openLevel() {
  AppConfig.ready = true;
  repaint();
 }
 protected void paint(Graphics g) {
  int width = getWidth(), height = getHeight();
  int line = g.getFont().getHeight();
  g.setColor(0xffffff);
  g.fillRect(0, 0, width, height);
  if (image != null) g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);

  String level = null;
  if (AppConfig.failed) level = "Level failed";
  else if (AppConfig.ready) level = levelBlob;
  String fetch = null;
  if (AppConfig.fetchOk) fetch = "Fetch-URL answered";
  else if (AppConfig.fetchFailed) fetch = "Fetch-URL failed";

  g.setColor(0xffffff);
  g.fillRect(0, height - 2 * line, width, 2 * line);
  g.setColor(0x000000);
  if (level != null) g.drawString(level, 0, height - 2 * line, Graphics.TOP | Graphics.LEFT);
  if (fetch != null) g.drawString(fetch, 0, height - line, Graphics.TOP | Graphics.LEFT);
 }
 public final void commandAction(Command c, Displayable d) {
  if (c == cameraCommand) openCamera();
  if (c == filesCommand) new FileBrowser(midlet, this);
  if (c == saveCommand) savePicture();
  if (c == exitCommand) {
   running = false;
   midlet.notifyDestroyed();
  }
 }
 private void openCamera() {
  try {
   camera = Manager.createPlayer("capture://video");
   camera.realize();
   videoControl = (VideoControl)camera.getControl("VideoControl");
   videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
   videoControl.setVisible(true);
   camera.start();
   new SnapshotThread(this).start();
  } catch (Exception e) {
   AppConfig.alertMessage = "Please Allow Camera to  take Picture";
   AppConfig.alertCode = 10; // error msg
  }
 }
 /**
  * Writes the shown picture as picture.png in the first file system root, over any earlier one.
  */
 private void savePicture() {
  if (image == null) {
   AppConfig.alertMessage = "No picture to save";
   AppConfig.alertCode = 10; // error msg
   return;
  }
  try {
   int width = image.getWidth(), height = image.getHeight();
   int[] argb = new int[width * height];
   image.getRGB(argb, 0, width, 0, 0, width, height);
   byte[] png = PngEncoder.encode(width, height, argb);

   String root = (String)FileSystemRegistry.listRoots().nextElement();
   FileConnection file = (FileConnection)Connector.open("file:///" + root + "picture.png", Connector.READ_WRITE);
   try {
    if (file.exists()) file.truncate(0);
    else file.create();
    OutputStream output = file.openOutputStream();
    output.write(png);
    output.close();
   } finally {
    file.close();
   }
  } catch (Exception e) {
   AppConfig.alertMessage = "Could not save picture.png: " + e;
   AppConfig.alertCode = 10; // error msg
  }
 }
}
