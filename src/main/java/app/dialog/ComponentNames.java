/*
 * Holds the package name and two activity class names as fully qualified strings.
 */
package app.dialog;

public class ComponentNames {
	public static String packageName = "landaro.ringtone.maker";

	public static String assignContactActivity = "landaro.ringtone.maker.activity.AssignContactActivity";

	public static String musicEditActivity = "landaro.ringtone.maker.activity.MusicEditActivity";
}
