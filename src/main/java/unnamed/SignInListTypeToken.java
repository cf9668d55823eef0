/*
 * Gson TypeToken subclass for List<SignInBean>; the constructor stores the given control object.
 */
package unnamed;

import com.cloud.classroom.bean.SignInBean;
import com.cloud.classroom.entry.SginInControl;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SignInListTypeToken extends TypeToken<List<SignInBean>>{
	final SginInControl signInControl;
	public SignInListTypeToken(SginInControl signInControl)
	{
		this.signInControl = signInControl;
	}
}
