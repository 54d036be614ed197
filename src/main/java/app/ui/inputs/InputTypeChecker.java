/*
 * Decides whether a TextView holds sensitive data by checking its input type, its password
 * transformation and its current text. isSensitiveField is the entry point and ORs six checks.
 * Each check returns false when DebugUtils.isRestricted reports this class. Each check also logs
 * any Throwable through DebugUtils.logException and returns false rather than throwing. The card
 * and email checks read the field's text through ViewTextReader.getText.
 */
package app.ui.inputs;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import debug.DebugUtils;

public class InputTypeChecker {

    /**
     * Only TextView instances and their subclasses can count as sensitive, and any other view
     * yields false. The checks short-circuit in order, so the card and email text reads run only
     * when the earlier checks fail.
     */
    public static boolean isSensitiveField(View view) {
        if (DebugUtils.isRestricted(InputTypeChecker.class)) {
            return false;
        }

        try {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                return isPassword(textView)
                        || isCreditCard(textView)
                        || isTextVariant(textView)
                        || isNumberPassword(textView)
                        || isPhone(textView)
                        || isEmail(textView);
            }
            return false;
        } catch (Throwable e) {
            DebugUtils.logException(e, InputTypeChecker.class);
            return false;
        }
    }

    /**
     * is password 简单的密码判断
     */
    public static boolean isPassword(TextView textView) {
        if (DebugUtils.isRestricted(InputTypeChecker.class)) {
            return false;
        }
        try {
            final int inputType = textView.getInputType();
            // The password, postal address and person name checks compare only the variation bits;
            // the other type checks compare the whole inputType to one constant.
            if ((inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                return true;
            }
            // A field can be masked without a password input type, for example through
            // setTransformationMethod(PasswordTransformationMethod.getInstance()), and this
            // catches that case.
            if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                return true;
            }
        } catch (Throwable e) {
            DebugUtils.logException(e, InputTypeChecker.class);
        }
        return false;
    }

    /**
     * 邮政地址输入类型
     */
    public static boolean isNumberPassword(TextView textView) {
        if (DebugUtils.isRestricted(InputTypeChecker.class)) {
            return false;
        }
        try {
            final int inputType = textView.getInputType();
            // Flags and class bits outside the variation mask don't affect this match.
            if ((inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS) {
                return true;
            }
        } catch (Throwable e) {
            DebugUtils.logException(e, InputTypeChecker.class);
        }
        return false;
    }

    /**
     * 人名输入类型
     */
    public static boolean isTextVariant(TextView textView) {
        if (DebugUtils.isRestricted(InputTypeChecker.class)) {
            return false;
        }
        try {
            final int inputType = textView.getInputType();
            if ((inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PERSON_NAME) {
                return true;
            }
        } catch (Throwable e) {
            DebugUtils.logException(e, InputTypeChecker.class);
        }
        return false;
    }

    /**
     * 是否是电话
     */
    public static boolean isPhone(TextView textView) {
        if (DebugUtils.isRestricted(InputTypeChecker.class)) {
            return false;
        }
        try {
            final int inputType = textView.getInputType();
            // This compares the whole inputType, so TYPE_CLASS_PHONE combined with any other bit
            // gives false here.
            if (inputType == InputType.TYPE_CLASS_PHONE) {
                return true;
            }

        } catch (Throwable e) {
            DebugUtils.logException(e, InputTypeChecker.class);
        }
        return false;
    }

    /**
     * 是否是邮箱
     */
    public static boolean isEmail(TextView textView) {
        if (DebugUtils.isRestricted(InputTypeChecker.class)) {
            return false;
        }
        try {
            final int inputType = textView.getInputType();
            // This compares the whole inputType, and any other value falls through to matching the
            // current text.
            if (inputType == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                return true;
            }
            final String text = ViewTextReader.getText(textView);
            return !(text == null || text.length() == 0) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
        } catch (Throwable e) {
            DebugUtils.logException(e, InputTypeChecker.class);
        }
        return false;
    }


    /**
     * 银行卡 luhn算法
     */
    public static boolean isCreditCard(TextView textView) {
        if (DebugUtils.isRestricted(InputTypeChecker.class)) {
            return false;
        }
        try {
            String numberString = ViewTextReader.getText(textView);
            // A null text throws here and the catch returns false. Stripping whitespace lets "4111
            // 1111 1111 1111" count as 16 digits.
            numberString = numberString.replaceAll("\\s", "");
            final int len = numberString.length();
            // Only lengths from 12 to 19 digits can pass.
            if (len < 12 || len > 19) {
                return false;
            }

            int sum = 0;
            boolean alternate = false;
            for (int i = len - 1; i >= 0; i--) {
                int c = numberString.charAt(i);
                // Any non-digit, such as a hyphen, rejects the whole text.
                if (c < '0' || c > '9') {
                    return false;
                }
                int n = c - '0';
                // Starting from the rightmost digit, every second digit is doubled. For doubled
                // values 10 to 18, (n % 10) + 1 equals n - 9, so 8 becomes 16 and then 7.
                if (alternate) {
                    n *= 2;
                    if (n > 9) {
                        n = (n % 10) + 1;
                    }
                }
                sum += n;
                alternate = !alternate;
            }

            // For example, in "4111111111111111" the 4 doubles to 8 and seven 1s double to 2,
            // giving 22, and the eight undoubled 1s add 8. The sum is 30, which passes.
            return (sum % 10 == 0);
        } catch (Throwable e) {
            DebugUtils.logException(e, InputTypeChecker.class);
            return false;
        }
    }

}
