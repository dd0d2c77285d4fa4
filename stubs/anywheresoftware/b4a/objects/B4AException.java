// Replacement for B4A's B4AException (anywheresoftware.b4a.objects): a small replacement written for this project.
// Wraps the exception that Application_Error and LastException hand over.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * This stub adds no Message getter of its own, unlike B4A's exception object, which offers
 * Message.
 */
public class B4AException extends AbsObjectWrapper<Exception> {
}
