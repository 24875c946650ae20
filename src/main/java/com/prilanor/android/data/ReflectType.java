/*
 * Wraps one class, and optionally one object of it, for reflective access to its constructors,
 * fields and methods, including non-public ones. An object is made through fromName, fromClass or
 * fromInstance. Instance-level calls (get, set, invoke, invokeWithNull) need a bound object first,
 * set by fromInstance, bind or newInstance; the static variants pass a null receiver instead.
 * Every lookup goes through getConstructor, getField or getMethod. These consult caches keyed by
 * hash-code strings, search with the private find methods on a miss, and make the member
 * accessible before returning it. The caches are static HashMaps shared by all ReflectType
 * objects.
 */
package com.prilanor.android.data;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工具 - 反射
 * */
public class ReflectType {
	
	/** 不带参数 */
	public static final Class<?>[] NULL_TYPE = new Class[] {};
	
	/** 实例 */
	private Object instance;
	
	/** 类描述 */
	private final String className;
	
	/** 类加载器 */
	private final ClassLoader classLoader;
	
	/** 类 */
	private Class<?> clazz;
	
	/** 字段缓存 */
	private final static Map<String, Field> sFieldCache = new HashMap<>();
	/** 方法缓存 */
	private final static Map<String, Method> sMethodCache = new HashMap<>();
	/** 构造器缓存 */
	private final static Map<String, Constructor<?>> sConstructCache = new HashMap<>();
	
	/**
	 * Takes the class and its loader from the object itself, so the wrapper starts already bound
	 * and instance calls work without newInstance.
	 */
	private ReflectType(Object instance) {
		this.instance = instance;
		clazz = instance.getClass();
		className = clazz.getCanonicalName();
		classLoader = clazz.getClassLoader();
	}
	
	/**
	 * Resolves the name through the current thread's context class loader.
	 */
	private ReflectType(String qualifiedName) {
		this(qualifiedName, Thread.currentThread().getContextClassLoader());
	}

	/**
	 * If loading through the given loader fails, this falls back to Class.forName with the
	 * caller's loader. If both fail, an IllegalArgumentException is thrown.
	 */
	private ReflectType(String qualifiedName, ClassLoader classLoader) {
		this.className = qualifiedName;
		this.classLoader = classLoader;
		try {
			// Passing true runs the class's static initializers when it is loaded.
			this.clazz = Class.forName(qualifiedName, true, classLoader);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				this.clazz = Class.forName(qualifiedName);
			} catch (ClassNotFoundException e2) {
				e2.printStackTrace();
				throw new IllegalArgumentException("Class not found: " + qualifiedName, e2);
			}
		}
	}
	
	/**
	 * Guards every non-static accessor; newInstance, fromInstance and bind each satisfy it.
	 */
	private void checkInstance() {
		if(instance == null) {
			throw new IllegalStateException("Please call newInstance() first.");
		}
	}
	
	/**
	 * Accepts the object only if Class.isInstance holds for it, so instances of subclasses or
	 * implementing classes are accepted too; returns this for chaining.
	 */
	public ReflectType bind(Object instance) {
		if(isInstance(instance)) {
			this.instance = instance;
		} else {
			throw new IllegalArgumentException("传入的实例类型是" + instance.getClass().getName() + ", 但是需求类型为" + className);
		}
		return this;
	}
	
	/**
	 * Returns the declared constructor of this class with exactly these parameter types.
	 * If none matches, it rethrows the NoSuchMethodException.
	 */
	private Constructor<?> findConstructor(Class<?>... parameterTypes) throws Exception{
		// Each branch breaks on the first pass, so only this.clazz itself is searched and
		// superclass constructors are not considered.
		NoSuchMethodException exception = new NoSuchMethodException("Constructor");
		Constructor<?> constructor = null;
		Class<?> clazz = this.clazz;
		while(clazz != null){
			try {
				constructor = clazz.getDeclaredConstructor(parameterTypes);
				break;
			} catch (NoSuchMethodException e) {
				exception = e;
				break;
			}
		}
		if(constructor == null){
			throw exception;
		}
		return constructor;
	}
	
	/**
	 * Searches this.clazz, then each superclass in turn; at a level that does not declare the
	 * field, it also tries the fields declared directly by that level's interfaces. When nothing
	 * matches, the exception thrown is the one from the last level that had interfaces, or a fresh
	 * one carrying the name if no level had any.
	 */
	private Field findField(String name)throws Exception{
		NoSuchFieldException exception = new NoSuchFieldException(name);
		Field field = null;
		Class<?> clazz = this.clazz;
		while (field == null && clazz != null) {
			try {
				field = clazz.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				if(!DataKits.isEmpty(clazz.getInterfaces())){
					Class<?>[] interfaces = clazz.getInterfaces();
					for (Class<?> anInterface : interfaces) {
						try {
							field = anInterface.getDeclaredField(name);
							break;
						} catch (NoSuchFieldException e1) {
							continue;
						}
					}
					exception = e;
				}
				// Runs even when an interface supplied the field; the loop condition then ends the
				// search.
				clazz = clazz.getSuperclass();
			}
		}
		if(field == null){
			throw exception;
		}
		return field;
	}
	
	/**
	 * Same search order as findField: the class, then its superclasses, and at each level the
	 * interfaces it implements directly, matching the name and the exact parameter types.
	 */
	private Method findMethod(String name, Class<?>... parameterTypes)throws Exception{
		NoSuchMethodException exception = new NoSuchMethodException(name);
		Method method = null;
		Class<?> clazz = this.clazz;
		while (method == null && clazz != null) {
			try {
				method = clazz.getDeclaredMethod(name, parameterTypes);
			} catch (NoSuchMethodException e) {
				if(!DataKits.isEmpty(clazz.getInterfaces())){
					Class<?>[] interfaces = clazz.getInterfaces();
					for (Class<?> anInterface : interfaces) {
						try {
							method = anInterface.getDeclaredMethod(name, parameterTypes);
							break;
						} catch (NoSuchMethodException e1) {
							continue;
						}
					}
					exception = e;
				}
				clazz = clazz.getSuperclass();
			}
		}
		if(method == null){
			throw exception;
		}
		return method;
	}
	
	/**
	 * Loads by qualified name through the thread's context class loader; no object is bound yet.
	 */
	public static ReflectType fromName(@NonNull String qualifiedName) {
		return new ReflectType(qualifiedName);
	}
	
	/**
	 * Resolves cl again by its binary name through cl's own loader; no object is bound yet.
	 */
	public static ReflectType fromClass(@NonNull Class<?> cl) {
		return new ReflectType(cl.getName(), cl.getClassLoader());
	}
	
	public static ReflectType fromInstance(@NonNull Object instance) {
		return new ReflectType(instance);
	}
	
	/**
	 * Derives each parameter type from the argument's value via DataKits.getObjectType.
	 * getDeclaredMethod matches types exactly, so the target's declared parameter types must equal
	 * what that call reports for each value.
	 */
	private static Class<?>[] getTypes(Object... parameterValues) {
		Class<?>[] parameterTypes = new Class[parameterValues.length];
		for (int i = 0; i < parameterValues.length; i++) {
			parameterTypes[i] = DataKits.getObjectType(parameterValues[i]);
		}
		return parameterTypes;
	}
	
	/**
	 * 新实例对象
	 * */
	@SuppressWarnings("unchecked")
	@SafeVarargs
	public final <T> T newInstance(KeyValuePair<Class<?>, Object>... args) throws Exception{
		// With no pairs, the no-argument constructor is used. Otherwise KeyValuePair.slip splits
		// the pairs into a type list and a value list in the same order; the types select the
		// constructor and the values become its arguments. Either way, the new object becomes the
		// bound instance and replaces any earlier one.
		Constructor<?> constructor = null;
		if(args == null || args.length == 0){
			constructor = getConstructor(NULL_TYPE);
			return (T) (instance = constructor.newInstance());
		} else {
			KeyValuePair<List<Class<?>>, List<Object>> pair =  KeyValuePair.slip(args);
			constructor = getConstructor(pair.key.toArray(new Class[0]));
			instance = constructor.newInstance(pair.value.toArray());
			return (T) instance;
		}
	}
	
	public Constructor<?> getConstructor(Class<?>[] parameterTypes) throws Exception {
		// The key is the class hash code followed by each parameter type's hash code, all as
		// decimal text; e.g. class hash 123 with one parameter hashing to 45 gives "12345".
		String key = String.valueOf(clazz.hashCode());
		for (Class<?> parameterType : parameterTypes) {
			key = key.concat(String.valueOf(parameterType.hashCode()));
		}
		Constructor<?> constructor = sConstructCache.get(key);
		if(constructor == null){
			constructor = findConstructor(parameterTypes);
			sConstructCache.put(key, constructor);
		}
		// Accessibility is set on every return, cached or not, so private constructors can be
		// called.
		if (!constructor.isAccessible()) {
			constructor.setAccessible(true);
		}
		return constructor;
	}
	
	public List<Constructor<?>> getConstructors(){
		// Public constructors only; each is stored under the class hash, the constructor name and
		// its parameter hashes.
		List<Constructor<?>> constructors = Arrays.asList(clazz.getConstructors());
		for (Constructor<?> constructor : constructors) {
			String key = String.valueOf(clazz.hashCode()).concat(constructor.getName());
			for (Class<?> parameterType : constructor.getParameterTypes()) {
				key = key.concat(String.valueOf(parameterType.hashCode()));
			}
			sConstructCache.put(key, constructor);
		}
		return constructors;
	}
	
	public List<Constructor<?>> getDeclaredConstructors(){
		// Like getConstructors, but over all declared constructors whatever their visibility.
		List<Constructor<?>> constructors = Arrays.asList(clazz.getDeclaredConstructors());
		for (Constructor<?> constructor : constructors) {
			String key = String.valueOf(clazz.hashCode()).concat(constructor.getName());
			for (Class<?> parameterType : constructor.getParameterTypes()) {
				key = key.concat(String.valueOf(parameterType.hashCode()));
			}
			sConstructCache.put(key, constructor);
		}
		return constructors;
	}
	
	/**
	 * Unchecked cast: if T does not match the bound object, the ClassCastException appears where
	 * the result is used; yields null if nothing is bound.
	 */
	public <T> T getInstance(){
		return (T) instance;
	}
	
	/**
	 * Writes the field on the bound object; getField finds it through the class hierarchy and
	 * makes it accessible.
	 */
	public final void set(@NonNull String fieldName, Object value) throws Exception {
		checkInstance();
		Field field = getField(fieldName);
		field.set(instance, value);
	}
	
	public final <T> T get(@NonNull String fieldName) throws Exception {
		checkInstance();
		Field field = getField(fieldName);
		return (T) field.get(instance);
	}
	
	/**
	 * Passes null as the receiver, which Field.set accepts only for a static field; no bound
	 * object is needed.
	 */
	public final void setStatic(@NonNull String fieldName, Object value) throws Exception {
		Field field = getField(fieldName);
		field.set(null, value);
	}
	
	public final <T> T getStatic(@NonNull String fieldName) throws Exception {
		Field field = getField(fieldName);
		return (T) field.get(null);
	}
	
	public Field getField(String fieldName) throws Exception{
		// The key is the class hash code followed by the field name, e.g. "123count".
		// getDeclaredFields and getFields store under the same form, so fields they have listed
		// are found here without a search.
		String key = String.valueOf(clazz.hashCode()).concat(fieldName);
		Field field = sFieldCache.get(key);
		if(field == null){
			field = findField(fieldName);
			sFieldCache.put(key, field);
		}
		if (!field.isAccessible()) {
			field.setAccessible(true);
		}
		return field;
	}
	
	public List<Field> getDeclaredFields(){
		List<Field> fields = Arrays.asList(clazz.getDeclaredFields());
		for (Field field : fields) {
			String key = String.valueOf(clazz.hashCode()).concat(field.getName());
			sFieldCache.put(key, field);
		}
		return fields;
	}
	
	public List<Field> getFields(){
		// Public fields, including inherited ones, as Class.getFields returns them.
		List<Field> fields = Arrays.asList(clazz.getFields());
		for (Field field : fields) {
			String key = String.valueOf(clazz.hashCode()).concat(field.getName());
			sFieldCache.put(key, field);
		}
		return fields;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T invoke(@NonNull String methodName) throws Exception {
		checkInstance();
		// Selects the overload that takes no parameters.
		return (T) getMethod(methodName, NULL_TYPE).invoke(instance);
	}
	
	@SuppressWarnings("unchecked")
	public <T> T invoke(@NonNull String methodName, Object... args) throws Exception {
		checkInstance();
		Method method = getMethod(methodName, getTypes(args));
		return (T) method.invoke(instance, args);
	}
	
	
	@SuppressWarnings("unchecked")
	@SafeVarargs
	public final <T> T invoke(@NonNull String methodName, KeyValuePair<Class<?>, Object>... args) throws Exception {
		checkInstance();
		KeyValuePair<List<Class<?>>, List<Object>> pair =  KeyValuePair.slip(args);
		// The array is sized to args.length so toArray fills it in place.
		Method method = getMethod(methodName, pair.key.toArray(new Class<?>[args.length]));
		return (T) method.invoke(instance, pair.value.toArray());
	}
	
	@SuppressWarnings("unchecked")
	public <T> T invoke(@NonNull String methodName, Class<?>[] parameterTypes, Object[] args) throws Exception{
		checkInstance();
		Method method = getMethod(methodName, parameterTypes);
		// Null or empty args call the method with no arguments.
		if(args == null || args.length == 0){
			return (T) method.invoke(instance);
		} else {
			return (T) method.invoke(instance, args);
		}
	}
	
	public Method getMethod(String methodName, Class<?>[] parameterTypes) throws Exception{
		// The key is the class hash, the method name, then each parameter type's hash; e.g. class
		// hash 123, "run" and one parameter hashing to 45 give "123run45". getDeclaredMethods and
		// getMethods store under this same form.
		String key = String.valueOf(clazz.hashCode()).concat(methodName);
		for (Class<?> parameterType : parameterTypes) {
			key = key.concat(String.valueOf(parameterType.hashCode()));
		}
		Method method = sMethodCache.get(key);
		if(method == null){
			method = findMethod(methodName, parameterTypes);
			sMethodCache.put(key, method);
		}
		if (!method.isAccessible()) {
			method.setAccessible(true);
		}
		return method;
	}
	
	public List<Method> getDeclaredMethods(){
		// Seeds the method cache with every declared method, so a later getMethod with the same
		// name and types skips the search.
		List<Method> methods = Arrays.asList(clazz.getDeclaredMethods());
		for (Method method : methods) {
			String key = String.valueOf(clazz.hashCode()).concat(method.getName());
			for (Class<?> parameterType : method.getParameterTypes()) {
				key = key.concat(String.valueOf(parameterType.hashCode()));
			}
			sMethodCache.put(key, method);
		}
		return methods;
	}
	
	public List<Method> getMethods(){
		List<Method> methods = Arrays.asList(clazz.getMethods());
		for (Method method : methods) {
			String key = String.valueOf(clazz.hashCode()).concat(method.getName());
			for (Class<?> parameterType : method.getParameterTypes()) {
				key = key.concat(String.valueOf(parameterType.hashCode()));
			}
			sMethodCache.put(key, method);
		}
		return methods;
	}
	
	
	/**
	 * Picks the overload by nullTypes and passes null for every parameter; e.g. nullTypes
	 * {String.class} calls m(null). A primitive parameter makes Method.invoke throw
	 * IllegalArgumentException.
	 */
	@SuppressWarnings("unchecked")
	public <T> T invokeWithNull(@NonNull String methodName, Class<?>... nullTypes) throws Exception{
		checkInstance();
		return (T) getMethod(methodName, nullTypes).invoke(instance, new Object[nullTypes.length]);
	}
	
	@SuppressWarnings("unchecked")
	public final <T> T invokeStatic(@NonNull String methodName, Object... args) throws Exception {
		// Static counterpart of invoke: the receiver is null, so no bound object is required and
		// the method must be static.
		return (T) getMethod(methodName, getTypes(args)).invoke(null, args);
	}
	
	@SuppressWarnings("unchecked")
	@SafeVarargs
	public final <T> T invokeStatic(@NonNull String methodName, KeyValuePair<Class<?>, Object>... args) throws Exception {
		KeyValuePair<List<Class<?>>, List<Object>> pair =  KeyValuePair.slip(args);
		Method method = getMethod(methodName, pair.key.toArray(new Class<?>[args.length]));
		return (T) method.invoke(null, pair.value.toArray());
	}
	
	@SuppressWarnings("unchecked")
	public <T> T invokeStatic(@NonNull String methodName) throws Exception{
		return (T) getMethod(methodName, NULL_TYPE).invoke(null);
	}
	
	@SuppressWarnings("unchecked")
	public  <T> T invokeStaticWithNull(@NonNull String methodName, Class<?> ... nullTypes) throws Exception{
		// Static form of invokeWithNull: the overload is chosen by nullTypes and every argument is
		// null.
		return (T) getMethod(methodName, nullTypes).invoke(null, new Object[nullTypes.length]);
	}
	
	/**
	 * Delegates to Class.isInstance, so null yields false.
	 */
	public boolean isInstance(Object instance) {
		return clazz.isInstance(instance);
	}
	
	@Override
	public String toString() {
		return "ReflectType{" +
				"instance=" + instance +
				", qualifiedName='" + className + '\'' +
				", classLoader=" + classLoader +
				", aClass=" + clazz +
				'}';
	}
}
