/*
 * Tracks which of four registration steps is current and, when a listener is set, calls the
 * listener method matching each step passed to setCurrentStep. The initial OneUserName step fires
 * no callback until setCurrentStep is called, and setting the same step twice fires its callback
 * twice.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.manager;

public class RegisterStepManager {

    private RegisterStep currentStep = RegisterStep.OneUserName;

    private OnRegisterStepListener onRegisterStepListener;

    /**
     * The step is stored even with no listener, and a listener set later is not told of steps set
     * before it.
     */
    public void setCurrentStep(RegisterStep step) {
        this.currentStep = step;
        if (onRegisterStepListener != null) {
            onRegisterStepChange(currentStep);
        }
    }

    public RegisterStep getCurrentStep() {
        return currentStep;
    }

    public void setOnRegisterStepListener(OnRegisterStepListener onRegisterStepListener) {
        this.onRegisterStepListener = onRegisterStepListener;
    }

    /**
     * Called only when the listener is non-null, and each constant maps to exactly one listener
     * method.
     */
    private void onRegisterStepChange(RegisterStep registerStep) {
        switch (registerStep) {
            case OneUserName:
                onRegisterStepListener.onStepOne();
                break;
            case TowSMSVerify:
                onRegisterStepListener.onStepTow();
                break;
            case ThreePass:
                onRegisterStepListener.onStepThree();
                break;
            case FourUserInfo:
                onRegisterStepListener.onStepFour();
                break;
        }
    }


    /**
     * Declared in registration order; the switch covers all four, so a new constant would be
     * stored but notify nobody.
     */
    public enum RegisterStep {
        OneUserName,
        TowSMSVerify,
        ThreePass,
        FourUserInfo
    }

    public interface OnRegisterStepListener {
        void onStepOne();

        void onStepTow();

        void onStepThree();

        void onStepFour();
    }
}
