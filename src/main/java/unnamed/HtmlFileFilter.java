/*
 * Accepts directories and files whose text after the last dot is html in any letter case.
 */
package unnamed;

import java.io.File;

final class HtmlFileFilter implements java.io.FilenameFilter {

    public final boolean accept( File path, String name ) {
        File f = new File( path, name );
        if( f.isDirectory() ) {
            return true;
        }
        String n = f.getName();
        int i = n.lastIndexOf( '.' );
        // Rejects names with no dot, only a leading dot such as ".html", or a trailing dot;
        // "page.HTML" gives i=4 and the extension html.
        if( 0 < i && i < n.length() - 1 ) {
            String e = n.substring( i + 1 ).toLowerCase();
            if( e.equals( "html" ) ) {
                return true;
            }
        }
        return false;
    }

}   /* End of HtmlFileFilter.java */
