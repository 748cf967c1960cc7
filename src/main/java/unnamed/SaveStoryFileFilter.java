/*
 * Accepts directories, and files with a .sto extension in any letter case that have at least one
 * character before the dot.
 */
package unnamed;

import java.io.File;

final class SaveStoryFileFilter implements java.io.FilenameFilter {

    public final boolean accept( File path, String name ) {
        File f = new File( path, name );
        if( f.isDirectory() ) {
            return true;
        }
        String n = f.getName();
        int i = n.lastIndexOf( '.' );
        // i > 0 rejects a name such as ".sto", and i < length-1 rejects a trailing dot, so "x."
        // never yields an empty extension.
        if( 0 < i && i < n.length() - 1 ) {
            String e = n.substring( i + 1 ).toLowerCase();
            if( e.equals( "sto" ) ) {
                return true;
            }
        }
        return false;
    }

}   /* End of SaveStoryFileFilter.java */
