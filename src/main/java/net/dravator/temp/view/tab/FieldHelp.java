package net.dravator.temp.view.tab;

import java.lang.reflect.Field;

/**
 * 通过反射读取字段的值
 */
class FieldHelp {

	/**
	 * 返回对象中字段的值(转为字符串)，没有该字段或值为null时返回null
	 */
	public static String getValueByField(Object obj, String fieldName) {
		if (obj == null || fieldName == null) {
			return null;
		}
		Class<?> cls = obj.getClass();
		while (cls != null && cls != Object.class) {
			try {
				Field field = cls.getDeclaredField(fieldName);
				field.setAccessible(true);
				Object value = field.get(obj);
				return value == null ? null : String.valueOf(value);
			} catch (NoSuchFieldException e) {
				cls = cls.getSuperclass();
			} catch (IllegalAccessException e) {
				return null;
			}
		}
		return null;
	}
}
