/*
 * Gson TypeToken subclass capturing List<ProductComment> as its generic type; the constructor
 * keeps the passed entry.
 */
package unnamed;

import com.cloud.classroom.bean.ProductComment;
import com.cloud.classroom.entry.ProductCommentEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ProductCommentListTypeToken  extends TypeToken<List<ProductComment>> {
    final ProductCommentEntry productCommentEntry;
    public ProductCommentListTypeToken(ProductCommentEntry entry){
        this.productCommentEntry = entry;
    }
}
