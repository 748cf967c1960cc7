/*
 * Accepts directories and files whose text after the last dot is png in any letter case.
 */
package unnamed;

import java.io.File;

final class PngFileFilter implements java.io.FilenameFilter {

    public final boolean accept( File path, String name ) {
        File f = new File( path, name );
        if( f.isDirectory() ) {
            return true;
        }
        String n = f.getName();
        int i = n.lastIndexOf( '.' );
        // Rejects names with no dot, only a leading dot such as ".png", or a trailing dot;
        // "shot.PNG" gives i=4 and the extension png.
        if( 0 < i && i < n.length() - 1 ) {
            String e = n.substring( i + 1 ).toLowerCase();
            if( e.equals( "png" ) ) {
                return true;
            }
        }
        return false;
    }

}   /* End of PngFileFilter.java */
