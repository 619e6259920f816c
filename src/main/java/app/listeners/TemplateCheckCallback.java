/*
 * Callback receiving a template check's outcome: isSystem on completion, or the exception.
 */
package app.listeners;

// 模板检查回调接口
public interface TemplateCheckCallback {
           void onCheckComplete(boolean isSystem);
           void onError(Exception e);
       }
