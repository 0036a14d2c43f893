/*
 * Generic Room DAO base for entity T with insert, update, delete and raw-query lookups. findById
 * builds its SELECT from a table name worked out by reflection, taken as the entity's simple class
 * name, which is Room's default when @Entity gives no tableName.
 */
package com.syvoria.db

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

interface BaseDao<T> {

    @Insert
    fun insert(entity: T): Long

    /**
     * Binds id as the single argument and returns null when no row matches.
     */
    fun findById(id: Long): T? {
        return doFind(SimpleSQLiteQuery("select * from ${getTableName()} where id = ?", arrayOf<Any>(id)))
    }

    @Insert
    fun insert(vararg entity: T)

    @Delete
    fun delete(entity: T)

    @Update
    fun update(entity: T)

    @RawQuery
    fun doFind(query: SupportSQLiteQuery): T?

    @RawQuery
    fun doFindAllValid(query: SupportSQLiteQuery): List<T>

    @RawQuery
    fun doDeleteAll(query: SupportSQLiteQuery): Long

    // Table name is the simple name of the entity class taken from the generic supertype
    fun getTableName(): String {
        // Falls back to the implemented BaseDao type when the generic superclass is not parameterized.
        val persistentClass = (javaClass.superclass
            .genericSuperclass as? ParameterizedType)
            ?.actualTypeArguments?.get(0) ?: findEntityType(javaClass)
        // Needs a resolved Class here; if no type was found, persistentClass is null and this cast
        // throws.
        return (persistentClass as Class<*>).simpleName
    }

    /**
     * Depth-first walk that checks interfaces before the superclass and returns the first type
     * argument of a parameterized BaseDao. For example, a class implementing
     * CompMaintenanceDetailCacheDao reaches BaseDao<CompMaintenanceDetailCacheModel> and yields
     * that model class.
     */
    private fun findEntityType(type: Type): Type? {
        val cls = when (type) {
            is ParameterizedType -> {
                if (type.rawType == BaseDao::class.java) return type.actualTypeArguments[0]
                type.rawType as Class<*>
            }
            is Class<*> -> type
            else -> return null
        }
        for (iface in cls.genericInterfaces) {
            val found = findEntityType(iface)
            if (found != null) return found
        }
        // Interfaces have no generic superclass, so the recursion stops once the interfaces are
        // exhausted.
        val parent = cls.genericSuperclass ?: return null
        return findEntityType(parent)
    }
}
