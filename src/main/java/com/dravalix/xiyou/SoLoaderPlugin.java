/*
 * Moves a downloaded libil2cpp.so for the current CPU ABI from the files directory's
 * StreamingAssets/Libs folder into the app's private lib directory. It then uses reflection on the
 * app's PathClassLoader to put that directory ahead of the existing native library search path.
 * loadNewIl2CPPLib is the entry point, and initNativeDirectory picks one reflection routine by
 * whether BaseDexClassLoader exists and by SDK level. Each routine reads the pathList object
 * through getPathList and writes a new array back into one of its fields, so only lookups made
 * after that write see the new directory.
 */
package com.dravalix.xiyou;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SoLoaderPlugin {

    private static String TAG = "unity";

   //将StreamingAssets/Libs下的libil2cpp.so转移到应用私有lib目录，并把该目录加入native库搜索路径

    public static void loadNewIl2CPPLib(Context activity) {


        // The destination is the app_lib directory from getDir, which getDir creates if absent;
        // this same directory is registered on the search path whether or not a copy happened.
        String old_il2cpp_lib_dir = activity.getDir("lib", Context.MODE_PRIVATE).getAbsolutePath();
        String old_il2cpp_lib_file_path = old_il2cpp_lib_dir + "/libil2cpp.so";


        // The source folder is keyed by MainActivity.getCPUABI(), so only the library placed under
        // that ABI's folder is picked up.
        String new_il2cpp_lib_dir = activity.getFilesDir().getAbsolutePath() + "/StreamingAssets/Libs/" + MainActivity.getCPUABI();
        String new_il2cpp_lib_file_path = new_il2cpp_lib_dir + "/libil2cpp.so";

        File new_il2cpp_lib_file = new File(new_il2cpp_lib_file_path);
        File old_il2cpp_lib_file = new File(old_il2cpp_lib_file_path);
        // When no downloaded library exists, nothing is copied but the lib directory is still
        // registered, so a library moved on an earlier launch keeps being found.
        if (new_il2cpp_lib_file.exists()) {
            // 复制
            int result = FileUtils.copyTo(old_il2cpp_lib_file,new_il2cpp_lib_file);
            // A copyTo result of 0 counts as success; on any other value the source file is kept,
            // so the same move is attempted again on the next call.
            if (result != 0){
                Log.d(TAG,"转移文件失败");
            }else {
                // 删除原so
                new_il2cpp_lib_file.delete();
                Log.d(TAG,"转移成功，删除libs目录下的原文件");
            }
        }
         // Reached on every path, including a failed copy.
         initNativeDirectory(activity.getApplicationContext(),old_il2cpp_lib_dir);
    }

    /**
     * With BaseDexClassLoader present, levels below API 23 prepend to the nativeLibraryDirectories
     * array, while API 23 and API 24+ rebuild nativeLibraryPathElements; without it, mLibPaths on
     * the loader is patched. All exceptions are printed and swallowed, so the caller never learns
     * whether the patch took effect.
     */
    public static void initNativeDirectory(Context context, String nativeDir) {
        if (hasDexClassLoader()) {
            try {
                //SDK版本小于23
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    createNewNativeDirAboveEqualApiLevel14(context, nativeDir);
                    //api=23的处理
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    createNewNativeDirAboveEqual23(new File(nativeDir), context);
                    //api大于23的处理
                } else {
                    createNewNativeDirAboveEqualApiLevel24(new File(nativeDir), context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //没有BaseDexClassLoader
        } else {
            try {
                createNewNativeDirBelowApiLevel14(context, nativeDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ///////////////////////////////////////////////////////
    //SDK兼容-安卓版本小于23：在nativeLibraryDirectories最前面插入目录
    ///////////////////////////////////////////////////////
    private static void createNewNativeDirAboveEqualApiLevel14(Context context, String nativeDir) throws Exception {

        // Below API 23 the directory list is a File[] on pathList; a new array one longer is built
        // with nativeDir at index 0 so it is searched before every existing entry.
        Object pathList = getPathList((PathClassLoader) context.getClassLoader());
        Field nativeDirsField = pathList.getClass().getDeclaredField("nativeLibraryDirectories");
        nativeDirsField.setAccessible(true);
        File[] oldDirs = (File[]) nativeDirsField.get(pathList);
        Object newDirs = Array.newInstance(File.class, 1 + oldDirs.length);
        Array.set(newDirs, 0, new File(nativeDir));
        // Slot i receives old entry i - 1; with two old dirs, slots 1 and 2 get old[0] and old[1],
        // and at i = 3 the new array is stored and the loop ends. With an empty old array the
        // result holds only nativeDir.
        for (int i = 1; ; i++) {
            if (i >= 1 + oldDirs.length) {
                nativeDirsField.set(pathList, newDirs);
                break;
            }
            Array.set(newDirs, i, oldDirs[(i - 1)]);
        }
    }

    ///////////////////////////////////////////////////////
    //SDK兼容-没有BaseDexClassLoader时修改mLibPaths
    ///////////////////////////////////////////////////////

    private static void createNewNativeDirBelowApiLevel14(Context context, String nativeDir) throws NoSuchFieldException, IllegalAccessException {
        PathClassLoader pathClassLoader;
        Field libPathsField;
        pathClassLoader = (PathClassLoader) context.getClassLoader();
        // getDeclaredField searches only the runtime class itself, so this finds mLibPaths only
        // when the loader's class is the one that declares it.
        libPathsField = pathClassLoader.getClass().getDeclaredField("mLibPaths");
        libPathsField.setAccessible(true);
        String[] oldPaths = (String[]) libPathsField.get(pathClassLoader);
        // Same prepend as the File[] routine but on String paths: nativeDir at 0, the old entries
        // shifted up by one, and the field written once at the end.
        Object newPaths = Array.newInstance(String.class, 1 + oldPaths.length);
        Array.set(newPaths, 0, nativeDir);
        for (int i = 1; ; i++) {
            if (i >= 1 + oldPaths.length) {
                libPathsField.set(pathClassLoader, newPaths);
                break;
            }
            Array.set(newPaths, i, oldPaths[(i - 1)]);
        }
    }

    /////////////////////////////////////////////////////
    //createNewNativeDirAboveEqualApiLevel21
    ////////////////////////////////////////////////////

    @SuppressWarnings({"unchecked"})
    private static void createNewNativeDirAboveEqualApiLevel21(Context context, String nativeDir) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // systemNativeLibraryDirectories
        PathClassLoader pathClassLoader = (PathClassLoader) context.getClassLoader();
        Object pathList = getPathList(pathClassLoader);
        Field systemDirsField = pathList.getClass().getDeclaredField("systemNativeLibraryDirectories");
        systemDirsField.setAccessible(true);
        List<File> systemDirs = (List<File>) systemDirsField.get(pathList);
        systemDirs.add(new File(nativeDir));
        systemDirsField.set(pathList, systemDirs);
        // nativeLibraryDirectories
        Field nativeDirsField = pathList.getClass().getDeclaredField("nativeLibraryDirectories");
        nativeDirsField.setAccessible(true);
        ArrayList<File> nativeDirs = (ArrayList<File>) nativeDirsField.get(pathList);
        nativeDirs.add(new File(nativeDir));
        nativeDirsField.set(pathList, nativeDirs);
        // nativeLibraryPathElements
        @SuppressWarnings("rawtypes")
        Class elementClass = Class.forName("dalvik.system.DexPathList$Element");
        Constructor constructor = elementClass.getConstructor(File.class, boolean.class, File.class, DexFile.class);
        Field pathElementsField = pathList.getClass().getDeclaredField("nativeLibraryPathElements");
        pathElementsField.setAccessible(true);
        Object[] elementArray = (Object[]) Array.newInstance(elementClass, ((Object[]) pathElementsField.get(pathList)).length + 1);
        if (constructor != null) {
            try {
                Object element = constructor.newInstance(new File(nativeDir), true, null, null);
                Array.set(elementArray, 0, element);
                pathElementsField.set(pathList, elementArray);
            } catch (IllegalArgumentException e) {
                Method makePathElement = pathList.getClass().getDeclaredMethod("makePathElements", List.class);
                makePathElement.setAccessible(true);
                Object newElements = makePathElement.invoke(null, nativeDirs);
                Field newElementsField = pathList.getClass().getDeclaredField("nativeLibraryPathElements");
                newElementsField.setAccessible(true);
                newElementsField.set(pathList, newElements);
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (java.lang.reflect.InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    //SDK 23
    private static void createNewNativeDirAboveEqual23(File libPath, Context context) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {

        PathClassLoader pathClassLoader = (PathClassLoader) context.getClassLoader();
        Object pathList = SoLoaderPlugin.getPathList(pathClassLoader);
        // The null check guards a pathList field that holds null; a missing field instead throws
        // out to initNativeDirectory's catch.
        if (pathList != null) {
            try {
                // On API 23 the three-argument makePathElements (List, File, List) is looked up;
                // if it is absent the NoSuchMethodException is printed and the search path is left
                // unchanged.
                Method makePathElement = pathList.getClass().getDeclaredMethod("makePathElements", List.class, File.class, List.class);
                makePathElement.setAccessible(true);
                ArrayList lstNatDir;
                lstNatDir = new ArrayList();
                List<File> nativeLibraryDirectories = new ArrayList<>();
                nativeLibraryDirectories.add(libPath);
                // newList puts libPath first and then every system native dir, so the elements
                // built from it search the new directory before the system ones.
                List<File> newList = new ArrayList<>(nativeLibraryDirectories);

                Field systemNativeLibraryDirectoriesField = pathList.getClass().getDeclaredField("systemNativeLibraryDirectories");
                systemNativeLibraryDirectoriesField.setAccessible(true);
                List<File> systemNativeLibDirList = (List<File>)systemNativeLibraryDirectoriesField.get(pathList);
                Log.i(TAG,"systemNativeLibraryDirectories " + systemNativeLibDirList);
                newList.addAll(systemNativeLibDirList);

                // newList.get(0) is always libPath here, and lstNatDir supplies the empty third
                // list argument.
                Object elements = makePathElement.invoke(pathClassLoader, newList, newList.get(0),lstNatDir);//创建新的
                Log.i(TAG,"makePathElements " + elements);

                Field nativeLibraryPathElementsField = pathList.getClass().getDeclaredField("nativeLibraryPathElements");
                nativeLibraryPathElementsField.setAccessible(true);
                Object nativeLibraryPathElements = nativeLibraryPathElementsField.get(pathList);
                Log.i(TAG,"nativeLibraryPathElements " + nativeLibraryPathElements);
                // The built elements go in front of the existing ones: 3 new and 5 old elements
                // give 8, with new at 0..2 and old at 3..7. The field is written only after every
                // reflective step succeeds.
                Object resultElement = combineArray(nativeLibraryPathElements, elements);
                nativeLibraryPathElementsField.set(pathList, resultElement);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    //新元素放在前面，原有元素放在后面
    private static Object combineArray(Object arrayLhs, Object arrayRhs) {
        // The result takes the left array's element type so it matches the runtime array type the
        // field holds; both arguments must be arrays or Array.getLength throws.
        Class<?> componentType = arrayLhs.getClass().getComponentType();
        Log.i(TAG,"localClass " + componentType);

        int rhsLength = Array.getLength(arrayRhs);
        int length = rhsLength + Array.getLength(arrayLhs);
        Object result = Array.newInstance(componentType, length);

        for (int k = 0; k < length; ++k) {
            // With rhsLength 2 and a left length of 3, length is 5: k = 0 and 1 copy
            // arrayRhs[0..1], and k = 2..4 copy arrayLhs[k - 2].
            if (k < rhsLength) {
                Array.set(result, k, Array.get(arrayRhs, k));
            } else {
                Array.set(result, k, Array.get(arrayLhs, k - rhsLength));
            }
        }

        return result;
    }
    //SDK 24以上
    private static void createNewNativeDirAboveEqualApiLevel24(File libPath, Context context) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {

        PathClassLoader pathClassLoader = (PathClassLoader) context.getClassLoader();
        Object pathList = SoLoaderPlugin.getPathList(pathClassLoader);
        if (pathList != null) {
            try {
                // N_MR1 is API 25, so aboveNougat is true from API 26. API 24 and 25 look up the
                // three-argument form (List, List, ClassLoader), and later levels look up the
                // one-argument form.
                boolean aboveNougat = Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1;
                Method makePathElement = null;
                if (aboveNougat) {
                    makePathElement = pathList.getClass().getDeclaredMethod("makePathElements", List.class);
                } else {
                    makePathElement = pathList.getClass().getDeclaredMethod("makePathElements", List.class, List.class, ClassLoader.class);
                }

                makePathElement.setAccessible(true);

                ArrayList lstNatDir;
                lstNatDir = new ArrayList();
                List<File> nativeLibraryDirectories = new ArrayList<>();
                nativeLibraryDirectories.add(libPath);
                List<File> newList = new ArrayList<>(nativeLibraryDirectories);

                Field systemNativeLibraryDirectoriesField = pathList.getClass().getDeclaredField("systemNativeLibraryDirectories");
                systemNativeLibraryDirectoriesField.setAccessible(true);
                List<File> systemNativeLibDirList = (List<File>)systemNativeLibraryDirectoriesField.get(pathList);
                Log.i(TAG,"systemNativeLibraryDirectories " + systemNativeLibDirList);
                newList.addAll(systemNativeLibDirList);

                Object elements = null;
                if (aboveNougat) {
                    elements =  makePathElement.invoke(pathClassLoader, newList);
                } else {
                    // In the older form the empty lstNatDir fills the middle list argument and the
                    // loader is passed again as the class-loader argument.
                    elements =  makePathElement.invoke(pathClassLoader, newList, lstNatDir,pathClassLoader);
                }
                Log.i(TAG,"makePathElements " + elements);

                Field nativeLibraryPathElementsField = pathList.getClass().getDeclaredField("nativeLibraryPathElements");
                nativeLibraryPathElementsField.setAccessible(true);
                Object nativeLibraryPathElements = nativeLibraryPathElementsField.get(pathList);
                Log.i(TAG,"nativeLibraryPathElements " + nativeLibraryPathElements);
                // As on API 23, the new elements are prepended, and only the final set changes
                // pathList, so an exception above leaves it as it was.
                Object resultElement = combineArray(nativeLibraryPathElements, elements);
                nativeLibraryPathElementsField.set(pathList, resultElement);

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private static Object getPathList(Object classLoader) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        // pathList is declared on BaseDexClassLoader rather than on PathClassLoader, so the lookup
        // names that class explicitly; getDeclaredField on the subclass would not see an inherited
        // field.
        return getField(classLoader, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
    }

    private static Object getField(Object object, Class<?> declaringClass, String name) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField searches only declaringClass, which is why callers pass the class that
        // actually declares the field.
        Field field = declaringClass.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /**
     * Returns true when BaseDexClassLoader can be loaded, which selects the pathList routines;
     * false selects the mLibPaths one.
     */
    private static boolean hasDexClassLoader() {
        try {
            Class.forName("dalvik.system.BaseDexClassLoader");
            return true;
        } catch (ClassNotFoundException e) {
        }
        return false;
    }
}
