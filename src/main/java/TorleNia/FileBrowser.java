package TorleNia;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public final class FileBrowser extends List implements CommandListener 
{
    private String 	rootPath 	= "file:///" ;
    private Command 	okCommand 	= new Command("Ok", Command.OK, 1);
    private Command 	backCommand 	= new Command("Back", Command.BACK, 1);
    private String 	currentPath 	= null; 
    private String	selectedName	= null;
    private FileConnection 	fileConn	= null;
    private MIDlet midlet;
    private MainMidlet mainMidlet;
    private Image image;
    private InputStream input;
    private boolean showingImage ;
    private int[] pixels;
	private int[] scaled;
	private Form imageForm;
    /**
     * Constructor for the FileBrowser class.
     *
     * Creates the file browser list and allows users to navigate
     * the file system to select a file.
     *
     */
    public FileBrowser(MIDlet midlet,MainMidlet mainMidlet)
    {
        super("File List", List.IMPLICIT);
        //create and add a back command to this list
        this.addCommand(backCommand);
        this.setCommandListener(this);
        this.midlet = midlet;
        this.mainMidlet = mainMidlet;
        //load the content of the currentPath
        refresh();
    }

    /**
     * Lists the file system roots, the current directory,
     * or opens the selected file as an image.
     */
    private void refresh()
    {
        if(currentPath == null)//if no path chosen
        {
            try
            {
                Enumeration e = FileSystemRegistry.listRoots();
                currentPath = rootPath;
                this.setTitle(currentPath);//set the title of the list
                while (e.hasMoreElements())//go through all the elemets in the directory
                {
                    this.append((String)e.nextElement(), null);//add them to the list
                }
                 Display.getDisplay(midlet).setCurrent(this);
            }
            catch (Exception e)
            {
            	AppConfig.alertMessage = "Please allow to read file directory";
            	AppConfig.alertCode = 10; // error msg
                Display.getDisplay(midlet).setCurrent(mainMidlet);
            }
        } else {//current path available
            if (selectedName != null) {
                    this.setTitle(currentPath + selectedName);//set the title
            } else {
                    this.setTitle(currentPath);//set the title
            }
            try
            {
                if (selectedName != null) {
                    // currentPath always ends in '/', and directory entries from list() end in
                    // '/'. Plain concatenation therefore builds a valid URL.
                    fileConn = (FileConnection) Connector.open(currentPath + selectedName,
                    Connector.READ);//open and get the connection
                } else {
                    fileConn = (FileConnection) Connector.open(currentPath, Connector.READ);//open and get the connection
                }
                if (fileConn.isDirectory())// if its a directory
                {
                    if (selectedName != null) {
                        // Going into a directory moves selectedName into currentPath. Any later
                        // non-null selectedName is then relative to the new directory.
                        currentPath += selectedName;//set the appropriate patch
                        selectedName = null;
                    }
                    Enumeration ee = fileConn.list();
                    while (ee.hasMoreElements())//go throgh the list of directory contents
                    {
                        this.append((String)ee.nextElement(), null);//set the elements to the list
                    }
                    Display.getDisplay(midlet).setCurrent(this);
                    try {
						if (fileConn != null)
						    {
						        fileConn.close();//close the connection
						        fileConn = null;
						    }
					} catch (IOException exception) {
						
						exception.printStackTrace();
						return;
					}
                 }
                 else//is a file
                {
                    // The file is opened a second time, read-write, over the earlier read
                    // connection without closing it. The input stream stays open until OK closes
                    // it.
                    try {
//                    Get connection to file
	                    fileConn = (FileConnection) Connector.open(
	                    		currentPath + selectedName, Connector.READ_WRITE);
	//                    Create the input stream
	                     input = fileConn.openInputStream();
	                    // Instantiate an image from the input stream
                    	 image = Image.createImage(input);
                    	//for pixel manipulation
                    	pixels = new int[image.getHeight()*image.getWidth()];
                    	// This first allocation is replaced by scaleImage on the next line. It
                    	// only holds 320*240 = 76800 pixels in the meantime.
                    	scaled = new int[76800];//force it to fit 320*240 no matter what a device may be

                    	image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
                		scaled = scaleImage(pixels, image.getWidth(), image.getHeight(), 320,240);
                		image = Image.createRGBImage(scaled, 320, 240, true);
                    	
                imageForm = new Form(selectedName);
                    imageForm.append(image);
                     imageForm.addCommand(okCommand);
                    imageForm.addCommand(backCommand);
                    imageForm.setCommandListener(this);
                    showingImage = true;
                    Display.getDisplay(midlet).setCurrent(imageForm); 
                    } catch (OutOfMemoryError notEnoughMemoryException) {
                    	
                    	String err = "Image Too large to open"; 
                        imageForm 	= new Form(selectedName);
                		imageForm.append(err);
                     imageForm.addCommand(backCommand);
                    imageForm.setCommandListener(this);
                    showingImage = true;

                    Display.getDisplay(midlet).setCurrent(imageForm); 
                       
                    } catch (IOException e) {//file or unsupported format
                    	String err = "Image either too large to open or of unsupported format"; 
                        imageForm 	= new Form(selectedName);
                		imageForm.append(err);
                     imageForm.addCommand(backCommand);
                    imageForm.setCommandListener(this);
                    showingImage = true;

                    Display.getDisplay(midlet).setCurrent(imageForm); 
                    }
                   
                }	

            }
            catch (Exception e)
            {
            	String err = "Please allow to read file directory "+e;  
            	imageForm 	= new Form(selectedName);
        		imageForm.append(err);
             imageForm.addCommand(backCommand);
            imageForm.setCommandListener(this);
            showingImage = true;

            Display.getDisplay(midlet).setCurrent(imageForm); 
                    
            }
        }
    }       
    /**
     * Nearest-neighbour resampling, no filtering. For example, 640x480 to 320x240 takes every
     * second pixel of every second row: output (x,y) reads source (2x,2y). Upscaling repeats
     * pixels. The x*width product can overflow only for widths beyond about 6,700 when newWidth is
     * 320.
     */
    private static int[] scaleImage(int[] buffer,int width, int height, int newWidth, int newHeight) {
		int[] temp = new int[newWidth * newHeight];
	    for (int y = 0; y < newHeight; y++) {
	    	// row is the source row: y*height/newHeight always lies in 0..height-1.
	    	int row = y*height /newHeight;
	    	for (int x = 0; x < newWidth; x++) {
		        temp[y*newWidth+x] = ( buffer[row*width+x*width/newWidth] );
	    	}
		}
	    return temp;
	}
    
    /**
     * commandAction method
     *
     * @param  c, the command
     * @param  d, the displayable
     */
    public final void commandAction(Command c, Displayable d)
    {
    	// While an image form is showing, commands come from imageForm. Otherwise they come from
    	// this list.
    	if(showingImage){
    		if (c == backCommand) {//backCommand is a menu option
                showingImage = false;
                selectedName 	= null;
                fileConn 	= null;
                image 	= null;
              
                scaled 	= null;
                Display.getDisplay(midlet).setCurrent(this);
                if (!currentPath.equals(rootPath) )//if not root
                 {
                     int slash = currentPath.lastIndexOf('/', ((currentPath.length() - 1) - 1));//get index of slash
                      currentPath = currentPath.substring(0, slash + 1);//keep the trailing slash
                                            
                     if(currentPath.equals(rootPath))//if root path
                     {
                         currentPath = null;           
                     }                  
                    imageForm.deleteAll();//clear
                    deleteAll();
                    refresh();// get the current path                    
                 }
            }
    		if (c == okCommand) {
                try {
					// The previous level resources are released only when both exist, before the
					// new picture is handed over.
					if(mainMidlet.levelInfo != null && mainMidlet.levelStore != null){
	    				  mainMidlet.levelStore.release();
	    				  mainMidlet.levelInfo.release();
	    			  }
					
					mainMidlet.image = this.image;
					currentPath 	= null;
					
					this.image = null;
					this.fileConn = null;
					currentPath = null;
					// input exists only when an image was opened successfully. OK is only added to
					// the form in that case.
					input.close();
		   		  	showingImage = false;
		   		  	imageForm.deleteAll();
		   		  	mainMidlet.ready = true;
		   		  	AppConfig.alertCode = 5; // picture ready
		   		  	Display.getDisplay(midlet).setCurrent(mainMidlet);
				} catch (IOException exception) {
					
					exception.printStackTrace();
					return;
				}
                
    		}
    	}
    	else{
    		
	    		if(c == List.SELECT_COMMAND)//elements in list selected
	    		{
	    			selectedName 	= this.getString(this.getSelectedIndex());
	    			deleteAll();
	    			refresh();         
	    		}
	    		// At the root, Back leaves the browser. Deeper down, it moves up one directory.
	    		if (c == backCommand) {//backCommand is a menu option
	    			if (!currentPath.equals(rootPath) )//if not root
	    			{
	    				int slash = currentPath.lastIndexOf('/', ((currentPath.length() - 1) - 1));//get index of slash
	    				currentPath = currentPath.substring(0, slash + 1);//keep the trailing slash
	                                        
	    				if(currentPath.equals(rootPath))//if root path
	    				{
	    					currentPath = null;           
	    				}                  
	    				deleteAll();//clear
	    				refresh();// get the current path                    
	    			} else {
	                	Display.getDisplay(midlet).setCurrent(mainMidlet);

	    			}
	    		}

    	}
    	
    }
    
    

}
