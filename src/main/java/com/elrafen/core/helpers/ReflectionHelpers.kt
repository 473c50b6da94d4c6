/*
 * Finds a Method on an object by an id, matched ignoring case against the method's name or against
 * the Gson SerializedName value and alternates on it. Only the object's class and its direct
 * superclass are searched, private methods included. The class's own methods come first and the
 * first match wins. A null object yields no methods and so null.
 */
package com.elrafen.core.helpers

import com.google.gson.annotations.SerializedName
import com.elrafen.kotlinext.safe
import java.lang.reflect.Method

class ReflectionHelpers {
    companion object {
        fun getMethodByName(methodId: String, obj: Any?): Method? {
            val objMethods = getAllDeclaredMethods(obj)
            return getMatchedMethod(methodId, objMethods)
        }
        private fun getAllDeclaredMethods(obj: Any?): MutableList<Method> {
            val objMethods = obj?.javaClass?.declaredMethods?.toList()
            val superMethods = obj?.javaClass?.superclass?.declaredMethods?.toList()
            val all = mutableListOf<Method>()
            objMethods?.let {
                all.addAll(it)
            }
            superMethods?.let {
                all.addAll(it)
            }
            return all
        }
        private fun getMatchedMethod(fieldName: String, objMethods: MutableList<Method>): Method? {
            return objMethods.firstOrNull { match(fieldName, it) }
        }

        fun match(methodId: String, method: Method): Boolean {
            val serializedName = method.getAnnotation(SerializedName::class.java)
            // For example, methodId "teamname" matches a method named "teamName", or one whose
            // SerializedName value or any alternate equals it ignoring case. Without the
            // annotation only the name is compared.
            if (methodId.equals(method.name, ignoreCase = true) ||
                serializedName?.value.equals(
                    methodId,
                    ignoreCase = true
                ) || (serializedName?.alternate?.count {
                    it.equals(methodId, ignoreCase = true)
                }?.safe() ?: 0) > 0
            ) {
                return true
            }
            return false
        }
    }
}
