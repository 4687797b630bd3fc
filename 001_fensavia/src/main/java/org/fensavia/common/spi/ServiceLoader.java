package org.fensavia.common.spi;

/**
 * Each iteration makes a new instance of each class registered for the type in META-INF/services.
 */
public final class ServiceLoader {
	private ServiceLoader() {
	}
	public static <S> Iterable<S> load(Class<S> type) {
		return java.util.ServiceLoader.load(type);
	}
}
