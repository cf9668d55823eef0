package unnamed;

import java.io.OutputStream;

/**
 * Output stream that accepts and discards every byte written to it.
 */
public final class NullOutputStream extends OutputStream {
	
	public NullOutputStream(){
		super();
		
	}
    @Override 
    public void write(int i) {
    	
   }
}
