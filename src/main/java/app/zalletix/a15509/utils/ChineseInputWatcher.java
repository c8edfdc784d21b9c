/*
 * A TextWatcher that rewrites an EditText as the user types, keeping only printable ASCII with no
 * spaces or CJK ideographs. Static helpers also check password length and letter/digit content.
 */
package app.zalletix.a15509.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.sylarix.androidframe.common.text.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于过滤中文输入
 *
 */
public class ChineseInputWatcher implements TextWatcher {

	/**
	 * 检测字符串是否包含中文。
	 */
	private Pattern chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5]");
	Matcher matcher;
	private EditText editText;
	private Context context;

	public ChineseInputWatcher(EditText editText, Context context) {
		this.editText = editText;
		this.context = context;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * 去掉中文、空格以及可见ASCII范围以外的字符
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the whole field rather than s, so the filter applies to all content, not only the
		// edited span.
		String tmp = editText.getText().toString();
		char[] ch = removeChinese(tmp.toString()).toCharArray();

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ch.length; i++) {
			// Keeps codes 33 to 126, which is visible ASCII without space. For example, "ab 中c"
			// becomes "abc".
			if (ch[i] >= 33 && ch[i] <= 126) {
				sb.append(ch[i]);
			}
		}
		// setText fires onTextChanged again. On that pass the text already matches, so this guard
		// ends the recursion. The cursor is then put at the end.
		if (!tmp.equals(sb.toString().trim())) {
			editText.setText(sb.toString().trim());
			editText.setSelection(sb.toString().trim().length());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 转成ASCII码
	 */
	public static int toCharCode(char c) {
		return c;
	}

	/**
	 * 去除字符串中的中文以及空格
	 */
	public static String removeChinese(String s) {
		String regEx = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		// 这里把想要替换的字符串发送过去

		Matcher m = p.matcher(s);
		s=m.replaceAll("");

		s=s.replace(" ","");

		return s.trim();
	}
	//判断密码长度
	public static boolean isValidPasswordLength(String string){
		if (StringUtils.isEmpty(string)) return false;
		if (string.length() < 6 || string.length() > 16) return false;
		return true;
	}
	//判断密码中字母和数字组合的
	public static boolean isValidAlphanumeric(String string){
		Pattern pattern =Pattern.compile("^[a-zA-Z0-9]{5,15}$");
		Matcher matcher=pattern.matcher(string.toLowerCase());
		// Combined with the regex's 5 to 15, this 6 to 16 check lets only 6 to 15 letters or
		// digits pass.
		if (matcher.matches() && string.length()>=6 && string.length()<=16){
			return true;
		}
		return false;
	}
}
