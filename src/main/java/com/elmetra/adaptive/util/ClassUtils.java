/*
 * Finds classes implementing a given interface by reading class names from a dex file on Android.
 * Names are matched against a package string, loaded with Class.forName, and filtered by
 * isAssignableFrom.
 */
package com.elmetra.adaptive.util;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

public class ClassUtils {

	/**
	 * 获取指定接口的所有实现类
	 * @param interfaceClass 指定的接口类
	 * @param jarFilePath 该类所在的jar包路径
	 * @param packageName 包名
	 * @return 指定接口的所有实现类
	 */
	public static ArrayList<Class> getAllClassByInterface(Class interfaceClass, String jarFilePath, String packageName) {
		ArrayList<Class> returnClassList = new ArrayList<Class>();
		// 判断是否是一个接口
		if (interfaceClass.isInterface()) {
			try {
				// 获取所有的类
				ArrayList<Class> allClass = getAllClass(jarFilePath, packageName);
				for (int i = 0; i < allClass.size(); i++) {
					// 判断该类是否实现了该接口
					if (interfaceClass.isAssignableFrom(allClass.get(i))) {
						// 判断是不是自己
						if (!interfaceClass.equals(allClass.get(i))) {
							// 获取该类
							returnClassList.add(allClass.get(i));
						}
					}
				}
			} catch (Exception e) {
				System.out.println("出现异常");
			}
		}
		return returnClassList;
	}

	
	/**
	 * 通过包名获取该包下面所有的类
	 * @param jarPath 该类所在的jar包路径
	 * @param packageName 包名
	 * @return arrayList
	 */
	private static ArrayList<Class> getAllClass(String jarPath, String packageName) {
		ArrayList<Class> returnClassList = new ArrayList<Class>();
		DexFile df = null;
		try {
			df = new DexFile(jarPath);//通过DexFile查找当前的APK中可执行文件
			Enumeration<String> enumeration = df.entries();//获取df中的元素
			while (enumeration.hasMoreElements()) {//遍历
				String className = enumeration.nextElement();
				// contains is a substring test, so names that hold the package string anywhere
				// also match, not just those under that package.
				if (className.contains(packageName)) {//在当前所有可执行的类里面查找包含有该包名的所有类
					// 获取指定句柄的类
					returnClassList.add(Class.forName(className));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (ExceptionInInitializerError e) {
			e.printStackTrace();
		} finally {
			// The dex file is closed whether or not loading failed.
			if (df != null) {
				try {
					df.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return returnClassList;
	}
}
