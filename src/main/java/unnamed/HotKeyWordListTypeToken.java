/*
 * Gson TypeToken subclass capturing List<HotKeyWordBean> as its generic type; the constructor
 * stores the entry it receives.
 */
package unnamed;

import com.cloud.classroom.bean.HotKeyWordBean;
import com.cloud.classroom.entry.GetHotKeyWord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HotKeyWordListTypeToken extends TypeToken<List<HotKeyWordBean>> {
    final GetHotKeyWord hotKeyWordEntry;
    public HotKeyWordListTypeToken(GetHotKeyWord hotKeyWordEntry){
        this.hotKeyWordEntry = hotKeyWordEntry;
    }
}
