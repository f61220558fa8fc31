package TorleNia;

/**
 * Runs the level setup off the UI thread. Each step reads owner fields that the step before it
 * set, so the order matters.
 */
final class LoadThread extends Thread {
 private final MainMidlet owner;

 LoadThread(MainMidlet midlet) {
  owner = midlet;
 }
 public final void run() {
 
  try {
   owner.stage = MainMidlet.codec.current().parse(owner.levelName, owner.key, owner.levelName);
   owner.levelText = MainMidlet.codec.current().parse(owner.stage, owner.key, owner.secret);
   // Written through slot 0 and read back, so later steps use the stored copy.
   LevelLockStore.saveLevel(0, owner.levelText);
   owner.levelName = LevelLockStore.loadLevel(0);
   
   owner.levelInfo = MainMidlet.codec.current().parse(owner.levelName);
   if (owner.levelInfo.isValid()) {
    LevelLockStore.saveLevel(1, owner.levelInfo.entry.text);
    owner.levelBlob = LevelLockStore.loadLevel(1);
   }
   // Any exception, including SecurityException, marks the load as failed and clears loaded and
   // ready.
   if (owner.levelInfo != null) {
    AppConfig.loaded = true;

    owner.openLevel();
   }
  } catch (SecurityException e) {
	   
  AppConfig.failed = true;
   AppConfig.loaded = false;
   AppConfig.ready = false;

  } catch (Exception e) {
	  
  AppConfig.failed = true;
   AppConfig.loaded = false;
   AppConfig.ready = false;
  }
 }
}
