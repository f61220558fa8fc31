package TorleNia;

import javax.microedition.lcdui.Image;

final class SnapshotThread extends Thread {
	private final MainMidlet owner;
	public SnapshotThread(MainMidlet midlet) {
 		owner = midlet;
	}
	public final void run() {
 		MainMidlet midlet = owner;
 		try {
	  		byte[] raw;

	  	// getSnapshot(null) uses the default format. A null result leaves any earlier midlet.image
	  	// in place.
	  	if ((raw = midlet.videoControl.getSnapshot(null)) != null){
	  		midlet.image =	Image.createImage(raw, 0, raw.length); 
	  	}
	  	
	   		midlet.camera.close();
	   		midlet.camera = null;
	   		midlet.videoControl = null;
	   
	   if(midlet.image != null)
		   AppConfig.alertCode = 5; // picture ready
	  } catch (Exception e) {
		  AppConfig.alertMessage = "Please Allow Camera to  take Picture";
	   // If camera is already null when the exception happens, this close throws
	   // NullPointerException out of run.
	   midlet.camera.close();
	   midlet.camera = null;
	   midlet.videoControl = null;
	   midlet.image = null;
	   AppConfig.alertCode = 10; // error msg
	  }
 }
}
