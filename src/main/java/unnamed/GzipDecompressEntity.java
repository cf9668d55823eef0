/*
 * Wraps an HTTP entity so its body is read through gzip decompression; each getContent call opens
 * a new GZIPInputStream over the wrapped entity's content.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class GzipDecompressEntity  extends HttpEntityWrapper
{

    public GzipDecompressEntity(final HttpEntity entity) {
        super(entity);
    }

    @Override
    public InputStream getContent() throws IOException
    {

        return new GZIPInputStream(wrappedEntity.getContent());
    }

    @Override
    public long getContentLength() {
        // -1 means the length is unknown, since the decompressed size differs from the wrapped
        // compressed length.
        return -1;
    }
}
