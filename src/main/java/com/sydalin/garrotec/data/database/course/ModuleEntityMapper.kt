/*
 * An empty class with no properties, methods or constructor parameters.
 */
package com.sydalin.garrotec.data.database.course

class ModuleEntityMapper
