package net.dravator.temp.view.tab;

import java.lang.reflect.Field;

/**
 * 通过注解查找字段
 */
class AnnotationFieldHelp {

	// 没有注解时默认显示的字段
	private static final String DEFAULT_FIELD = "title";

	/**
	 * 返回类中用@TitleAnnotation标记的字段名(含父类)，没有时返回"title"
	 */
	public static String getFieldByAnnotation(Class<?> cls) {
		Class<?> temp = cls;
		while (temp != null && temp != Object.class) {
			for (Field field : temp.getDeclaredFields()) {
				if (field.isAnnotationPresent(TitleAnnotation.class)) {
					return field.getName();
				}
			}
			temp = temp.getSuperclass();
		}
		return DEFAULT_FIELD;
	}
}
