// Stands in for dhroid's IocContainer: one shared instance per class, made for the application.
package net.duohuo.dhroid.ioc;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class IocContainer {

	private static final IocContainer share = new IocContainer();

	private final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();
	private Application application;

	public static IocContainer getShare() {
		return share;
	}

	/**
	 * Called once by the Application at start; instances are made with this as their Context.
	 */
	public void initApplication(Application application) {
		this.application = application;
	}

	/**
	 * The shared instance of the class, made on first use through its (Context) constructor.
	 */
	public synchronized <T> T get(Class<T> clazz) {
		Object instance = instances.get(clazz);
		if (instance == null) {
			try {
				instance = clazz.getConstructor(Context.class).newInstance(application);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			instances.put(clazz, instance);
		}
		return clazz.cast(instance);
	}
}
