package com.zenlero.digital.kodakphotoframe.android.mobile;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric as the app's host: like Android, it creates the manifest's content providers
 * before Application.onCreate (the app's start needs ApplicationContextProvider), and it has an
 * uncaught-exception handler in place before the app starts (the crash reporter hands each crash
 * on to it; with none it ends the JVM). Each test's start meets fresh app singletons.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                e.printStackTrace();
            });
        }
        sandbox.bootstrappedClass(AppTestSupport.class).getDeclaredMethod("resetBeforeStart").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** Lets the calls a test's screens left waiting be answered in that test, not the next one. */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            Class.forName(AppTestSupport.class.getName(), true, bootstrappedMethod.getDeclaringClass().getClassLoader())
                    .getDeclaredMethod("settleRequests").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }
}
