/*
 * Wraps an output stream so that writing, flushing and closing go to the wrapped stream. Any
 * IOException they raise is caught rather than thrown. On failure, the held editor and true are
 * passed to DiskLruCache$Editor.a. Callers of these four methods never see an IOException.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.ext.DiskLruCache$Editor;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DiskCacheEditorOutputStream extends FilterOutputStream{
	    
	    /**
	     * Editor that is passed to DiskLruCache$Editor.a whenever a wrapped call fails.
	     */
	    final DiskLruCache$Editor editor;
	     
		private DiskCacheEditorOutputStream(final DiskLruCache$Editor editor, final OutputStream os){
			super(os);
			this.editor=editor;
		}
	     
		public DiskCacheEditorOutputStream(final DiskLruCache$Editor editor, final OutputStream os,DiskCacheAccessMarker unused){
			this(editor, os);
		}
		
	    @Override 
	    public void close() { 
	        try {
	            out.close();
	        } catch (IOException e) {
	        	DiskLruCache$Editor.a(editor, true);
	        }
	    }
	 
	    @Override 
	    public void flush() {
	        try {
	            out.flush();
	        } catch (IOException e) {
	        	DiskLruCache$Editor.a(editor, true);
	        }
	    }
	    
	    @Override 
	    public void write(int oneByte) {
	        try {
	            out.write(oneByte);
	        } catch (IOException e) {
	        	DiskLruCache$Editor.a(editor, true);
	        }
	    }
	    
	    @Override 
	    public void write(byte[] buffer, int offset, int length) {
	        try {
	            // Forwards the whole range in one call, whereas FilterOutputStream's default would
	            // write the bytes one at a time through write(int).
	            out.write(buffer, offset, length);
	        } catch (IOException e) {
	        	DiskLruCache$Editor.a(editor, true);
	        }
	    }
	 
	}
