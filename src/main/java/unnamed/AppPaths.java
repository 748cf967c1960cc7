package unnamed;

import java.io.File;

/** This class provides utility methods for application path locations. */
public final class AppPaths {

    private static File getAppDataDir(){
        // This folder sits under the user's home directory and is recreated on each call if it is
        // missing.
        File parent = new File(System.getProperty("user.home"),"Story Software");
        File dir;
        if (!(dir= new File(parent,"Story Lite")).exists())
            dir.mkdirs();
        return dir;
    }

    /**
     * finds the temporary directory for this platform
     *
     * @return temporary location path
     */
    public final File getTempDir() {

        File dir;

        // On Windows the Temp folder under windir is used instead of java.io.tmpdir. If windir is
        // unset, getenv returns null and the path becomes a relative "Temp".
        if(System.getProperty("os.name").toLowerCase().contains("windows"))
           dir =  new File(System.getenv("windir"),"Temp");
        else
            dir = new File(System.getProperty("java.io.tmpdir"));

        // A fixed subfolder name keeps this application's temporary files in one place on every
        // platform.
        if (!(dir= new File(dir,"89s64lo9ew847t8")).exists())
            dir.mkdirs();

        return dir;
    }

    /**
     * provides the logging directory.
     * 
     * @return the log directory
     */
    public final File getLogDir(){
        File dir;
        if (!(dir= new File(getAppDataDir(),"log")).exists())
            dir.mkdirs();
        return dir;
    }

    /**
     * provides the location for user's application preferences.
     *
     * @return the preferences file
     */
    public final File getPrefFile(){
        // Only the path is returned. The file itself is not created here.
        return new File(getAppDataDir(), "user.pref");
    }

    /**
     * returns the path to public templates directory.
     *
     * @return the templates directory
     */
    public final File getTemplatesDir(){
        File dir;
        // This is a system property, so a value loaded through Preferences overrides the default.
        // Keys with this prefix are also saved back.
        String propValue = System.getProperty("ih.soft.api.gdmat.app.box.new.template.dir");
        if(propValue==null)
            dir = new File(new File(System.getProperty("user.dir")), "templates");
        else dir = new File(propValue);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
