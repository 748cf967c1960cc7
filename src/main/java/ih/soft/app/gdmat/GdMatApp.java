/*
 * Starts a single-frame Swing application and holds its static information. At class load it reads
 * the icon, logo, description, vendor and homepage from the class's resource map, creates the path
 * helper and Preferences, and then tries to load user preferences from the first entry of the zip
 * data file, ignoring any failure. At launch the framework calls initialize, which builds the main
 * view once and passes the command-line arguments to its frame, and then startup, which registers
 * the exit handler and shows the view. Static helpers convert between "#rrggbb" strings and
 * colours.
 */
package ih.soft.app.gdmat;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;

import unnamed.AppPaths;
import unnamed.ExitHandler;
import unnamed.MainFrame;
import unnamed.MainFrameView;
import unnamed.Preferences;

public class GdMatApp extends SingleFrameApplication 
{
	private MainFrameView mainView;
	/**
	 * Static and set only by setExitRequested; nothing in this class clears it.
	 */
	private static boolean exitRequested = false;
	
	/*****************************************************************
	 * Application information
	 */
	private static final ImageIcon icon;
	private static final ImageIcon logo;
	private static final String description;
	private static final String vendor;
	private static final String homepage;

	/*****************************************************************
	 * Application paths
	 */
	private static final AppPaths paths;

	static
	{
        // The resource map comes from the application context, so these values are fixed once when
        // the class loads.
        ResourceMap r = Application.getInstance(ih.soft.app.gdmat.GdMatApp.class).getContext().getResourceMap(ih.soft.app.gdmat.GdMatApp.class);
        icon        	= r.getImageIcon("Application.icon");
        logo			= r.getImageIcon("Application.logo");
        description	 	= r.getString("Application.description");
        vendor		 	= r.getString("Application.vendor");
        homepage		= r.getString("Application.homepage");
        paths			= new AppPaths();
		// Loading the Preferences class applies the defaults, also on a first run with no data file.
		new Preferences();
		// The streams are declared outside the try so that finally can close whichever ones were
		// opened; any exception while opening or reading is swallowed and class loading continues.
		FileInputStream		fis		= null;
        ZipInputStream		zis		= null;
        try
		{
			fis	= new FileInputStream(	getDataFile());
			zis = new ZipInputStream(	fis);
			// Only the first zip entry is read, and its name is not checked.
			zis.getNextEntry();
			Preferences.loadUserPreferences(zis);
        }
		catch(Exception e_) { 														}
		finally
		{
			// The entry, the zip stream and the file are each closed in their own try, so one
			// failed close does not skip the others.
			if(zis != null)
			{
				try { zis.closeEntry(); }
				catch (Exception e) { 												}
				try { zis.close(); }
				catch (Exception e) { 												}
			}
			if(fis != null)
			{
				try { fis.close(); }
				catch (Exception e) { 												}
			}
		}
	}

	@Override
	protected void startup()
	{
		addExitListener(new ExitHandler());
		// mainView is set in initialize, which the framework runs before startup.
		show(mainView);
	}

	public static void setExitRequested()
	{
		exitRequested = true;
	}


	/**
	 * Normally injects resources into the window; left empty here.
	 */
	@Override
	protected void configureWindow(Window root)
	{
	}

	@Override
	protected void initialize(String[] args)
	{
		// The guard builds the view only once, and the arguments reach the frame before the
		// framework's own initialize runs.
		if(mainView == null)
		{
			this.mainView = new MainFrameView(this);
			if(this.mainView.getFrame() instanceof MainFrame)
				((MainFrame)(this.mainView.getFrame())).handleCommandLine(args);
		}
		super.initialize(args);
	}
	
	public static String getAppName()
	{
		return "Story Lite";
	}
	public static String getTitle()
	{
		return "Story Lite";
	}
	public static String getVersion()
	{
		return "v1.1";
	}
	public static String getDescription()
	{
		return description;
	}
	public static String getVendor()
	{
		return vendor;
	}
	public static String getHomepage()
	{
		return homepage;
	}
	public static String getProductName()
	{
		return getTitle();
	}
	public static String getTitleWithVersion()
	{
		return getTitle() + " " + getVersion();
	}
	public static ImageIcon getIcon()
	{
		return icon;
	}
	public static ImageIcon getLogo()
	{
		return logo;
	}
	public static final File getDataFile()
	{
		return paths.getPrefFile();
	}
	public static File getLogDir()
	{
		return paths.getLogDir();
	}
	public static File getTempDir()
	{
		return paths.getTempDir();
	}
	public static File getTemplatesDir()
	{
		return paths.getTemplatesDir();
	}
	/**
	 * Needs a leading '#' and at least six characters after it, or charAt throws; letters are read
	 * case-insensitively, any non-hex digit counts as 0, and characters after the sixth are
	 * ignored. For example, "#1A2b3C" gives red 26, green 43 and blue 60.
	 */
	public static int parseHexColor(String p_HexColor)
	{
		int		l_Color;
		if((p_HexColor==null)||p_HexColor.equals("")||(!p_HexColor.startsWith("#")))
			throw(new IllegalArgumentException("Invalid hex value "+p_HexColor));
		String	l_Color2=p_HexColor.substring(1).toLowerCase();
		
    	int l_HexHiR = l_Color2.charAt(0);
    	if((l_HexHiR>='0')&&(l_HexHiR<='9'))
    		l_HexHiR-='0';
    	else if((l_HexHiR>='a')&&(l_HexHiR<='f'))
    		l_HexHiR-=('a'-10);
    	else
    		l_HexHiR=0;
    	// The high digit is shifted by four bits, so '1' becomes 16, and adding the low digit 'a'
    	// (10) gives 26.
    	l_HexHiR<<=4;
    	
    	int l_HexLoR = l_Color2.charAt(1);
    	if((l_HexLoR>='0')&&(l_HexLoR<='9'))
    		l_HexLoR-='0';
    	else if((l_HexLoR>='a')&&(l_HexLoR<='f'))
    		l_HexLoR-=('a'-10);
    	else
    		l_HexLoR=0;
    	
    	int l_HexHiG = l_Color2.charAt(2);
    	if((l_HexHiG>='0')&&(l_HexHiG<='9'))
    		l_HexHiG-='0';
    	else if((l_HexHiG>='a')&&(l_HexHiG<='f'))
    		l_HexHiG-=('a'-10);
    	else
    		l_HexHiG=0;
    	l_HexHiG<<=4;
    	
    	int l_HexLoG = l_Color2.charAt(3);
    	if((l_HexLoG>='0')&&(l_HexLoG<='9'))
    		l_HexLoG-='0';
    	else if((l_HexLoG>='a')&&(l_HexLoG<='f'))
    		l_HexLoG-=('a'-10);
    	else
    		l_HexLoG=0;
    	
    	int l_HexHiB = l_Color2.charAt(4);
    	if((l_HexHiB>='0')&&(l_HexHiB<='9'))
    		l_HexHiB-='0';
    	else if((l_HexHiB>='a')&&(l_HexHiB<='f'))
    		l_HexHiB-=('a'-10);
    	else 
    		l_HexHiB=0;
    	l_HexHiB<<=4;
    	
    	int l_HexLoB = l_Color2.charAt(5);
    	if((l_HexLoB>='0')&&(l_HexLoB<='9'))
    		l_HexLoB-='0';
    	else if((l_HexLoB>='a')&&(l_HexLoB<='f'))
    		l_HexLoB-=('a'-10);
    	else
    		l_HexLoB=0;

    	// Each channel is between 0 and 255, and getRGB adds alpha 255, so "#1A2b3C" returns
    	// 0xFF1A2B3C, which is a negative int.
    	l_Color=new Color(	l_HexHiR+l_HexLoR, 
    						l_HexHiG+l_HexLoG, 
    						l_HexHiB+l_HexLoB).getRGB();

    	return l_Color;
	}
	/**
	 * Returns "#" plus two lowercase hex digits per channel and drops alpha; for example, Color(5,
	 * 171, 255) gives "#05abff".
	 */
	public static String formatHexColor(Color p_Color)
	{
		if(p_Color==null)
			throw(new NullPointerException());
		int 	l_ColR = p_Color.getRed();
		int 	l_ColG = p_Color.getGreen();
		int 	l_ColB = p_Color.getBlue();
		String	l_R = "#";
		String	l_S;
		l_S		= Integer.toHexString(l_ColR); 
		// Values below 16 give one hex digit, so a '0' is added in front to keep two digits per
		// channel.
		if(l_S.length()==1)
			l_S = "0"+l_S;
		l_R	+= l_S;
		l_S	 = Integer.toHexString(l_ColG); 
		if(l_S.length()==1)
			l_S = "0"+l_S;
		l_R	+= l_S;
		l_S	 = Integer.toHexString(l_ColB); 
		if(l_S.length()==1)
			l_S = "0"+l_S;
		l_R	+= l_S;
		
    	return l_R;
	}
	public static void main(String[] args)
	{
		// The framework creates the instance and calls initialize and then startup.
		launch(ih.soft.app.gdmat.GdMatApp.class, args);
	}

	public static boolean isExitRequested() 
	{
		return exitRequested;
	}
}
