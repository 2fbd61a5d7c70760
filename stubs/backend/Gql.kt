/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * reads a request body, parses its document with graphql-java's parser and shapes each answer by
 * the selection set that asked for it (fields, aliases, fragments, inline fragments, variables,
 * arguments, @skip/@include). No schema: a value is a Map (an object, typed by "__typename"
 * when a fragment needs to tell types apart), a List, a scalar, or a Computed field.
 */
package com.mivolix.mitania.backend

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import graphql.language.ArrayValue
import graphql.language.BooleanValue
import graphql.language.Directive
import graphql.language.EnumValue
import graphql.language.Field
import graphql.language.FloatValue
import graphql.language.FragmentDefinition
import graphql.language.FragmentSpread
import graphql.language.InlineFragment
import graphql.language.IntValue
import graphql.language.NullValue
import graphql.language.ObjectValue
import graphql.language.OperationDefinition
import graphql.language.SelectionSet
import graphql.language.StringValue
import graphql.language.Value
import graphql.language.VariableReference
import graphql.parser.Parser

/** A field whose value depends on the arguments the query gives it. */
fun interface Computed {
    fun resolve(args: Map<String, Any?>): Any?
}

/** An error that a handler raises: its field answers null and the error joins "errors". */
class GqlError(message: String, val code: Int? = null, val name: String = "ERROR") : RuntimeException(message)

/** One root field as the operation asks for it. */
class RootField(val name: String, val key: String, val args: Map<String, Any?>, val selection: SelectionSet?)

class GqlRequest(
    val operation: OperationDefinition,
    private val variables: Map<String, Any?>,
    private val fragments: Map<String, FragmentDefinition>
) {
    val isMutation: Boolean get() = operation.operation == OperationDefinition.Operation.MUTATION

    fun rootFields(): List<RootField> =
        collect(operation.selectionSet, null).map { RootField(it.name, it.resultKey, args(it), it.selectionSet) }

    /** Shapes a handler's value by the selection set that asked for it. */
    fun shape(value: Any?, selection: SelectionSet?): Any? = when {
        value == null -> null
        value is Computed -> shape(value.resolve(emptyMap()), selection)
        value is Iterable<*> -> value.map { shape(it, selection) }
        value is Array<*> -> value.map { shape(it, selection) }
        value is Map<*, *> && selection != null -> {
            val out = LinkedHashMap<String, Any?>()
            for (f in collect(selection, value["__typename"] as? String)) {
                if (out.containsKey(f.resultKey)) {
                    // The same key asked twice (e.g. by the operation and a fragment): merge subfields.
                    val again = fieldValue(value, f)
                    val had = out[f.resultKey]
                    if (had is MutableMap<*, *> && again is Map<*, *>) {
                        @Suppress("UNCHECKED_CAST")
                        (had as MutableMap<String, Any?>).putAll(again as Map<String, Any?>)
                    }
                    continue
                }
                out[f.resultKey] = fieldValue(value, f)
            }
            out
        }
        else -> value // a scalar, or an object asked without a selection (a JSON scalar)
    }

    private fun fieldValue(obj: Map<*, *>, f: Field): Any? {
        if (f.name == "__typename") return obj["__typename"]
        val raw = obj[f.name]
        val v = if (raw is Computed) raw.resolve(args(f)) else raw
        return shape(v, f.selectionSet)
    }

    /** The fields a selection asks of an object of type typeName (null: any type). */
    private fun collect(selection: SelectionSet?, typeName: String?): List<Field> {
        val out = ArrayList<Field>()
        for (s in selection?.selections.orEmpty()) {
            when (s) {
                is Field -> if (included(s.directives)) out += s
                is InlineFragment -> if (included(s.directives) && matches(s.typeCondition?.name, typeName))
                    out += collect(s.selectionSet, typeName)
                is FragmentSpread -> {
                    val def = fragments[s.name] ?: throw GqlError("Unknown fragment \"${s.name}\"", 400, "GRAPHQL_VALIDATION_FAILED")
                    if (included(s.directives) && matches(def.typeCondition?.name, typeName))
                        out += collect(def.selectionSet, typeName)
                }
            }
        }
        return out
    }

    private fun matches(condition: String?, typeName: String?) =
        condition == null || typeName == null || condition == typeName

    private fun included(directives: List<Directive>): Boolean {
        for (d in directives) {
            val cond = d.getArgument("if")?.value?.let { value(it) } as? Boolean ?: continue
            if (d.name == "skip" && cond) return false
            if (d.name == "include" && !cond) return false
        }
        return true
    }

    private fun args(f: Field): Map<String, Any?> = f.arguments.associate { it.name to value(it.value) }

    private fun value(v: Value<*>): Any? = when (v) {
        is VariableReference -> variables[v.name]
        is StringValue -> v.value
        is IntValue -> v.value.toLong()
        is FloatValue -> v.value.toDouble()
        is BooleanValue -> v.isValue
        is EnumValue -> v.name
        is NullValue -> null
        is ArrayValue -> v.values.map { value(it) }
        is ObjectValue -> v.objectFields.associate { it.name to value(it.value) }
        else -> null
    }

    companion object {
        /** Parses a body {"query": ..., "variables": {...}, "operationName": ...}. */
        fun parse(body: String): GqlRequest {
            val json = try {
                JsonParser.parseString(body).asJsonObject
            } catch (e: Exception) {
                throw GqlError("Body is not a JSON object: ${e.message}", 400, "BAD_REQUEST")
            }
            val text = json.get("query")?.takeIf { it.isJsonPrimitive }?.asString
                ?: throw GqlError("Body has no query", 400, "BAD_REQUEST")
            val document = try {
                Parser.parse(text)
            } catch (e: Exception) {
                throw GqlError("Syntax error: ${e.message}", 400, "GRAPHQL_PARSE_FAILED")
            }
            val operations = document.getDefinitionsOfType(OperationDefinition::class.java)
            val name = json.get("operationName")?.takeIf { it.isJsonPrimitive }?.asString
            val op = (if (name != null) operations.firstOrNull { it.name == name } else operations.singleOrNull())
                ?: throw GqlError("No single operation to run", 400, "GRAPHQL_VALIDATION_FAILED")
            val given = json.get("variables")?.let { plain(it) } as? Map<*, *> ?: emptyMap<String, Any?>()
            val defaults = GqlRequest(op, emptyMap(), emptyMap())
            val variables = HashMap<String, Any?>()
            for (def in op.variableDefinitions) {
                val key: String = def.name ?: continue
                variables[key] = if (given.containsKey(key)) given[key]
                    else def.defaultValue?.let { defaults.value(it) }
            }
            val fragments = document.getDefinitionsOfType(FragmentDefinition::class.java).associateBy { it.name }
            return GqlRequest(op, variables, fragments)
        }

        /** JSON as plain Kotlin values: maps, lists, strings, booleans, Long or Double, null. */
        fun plain(e: JsonElement?): Any? = when {
            e == null || e.isJsonNull -> null
            e.isJsonObject -> LinkedHashMap<String, Any?>().apply { e.asJsonObject.entrySet().forEach { put(it.key, plain(it.value)) } }
            e.isJsonArray -> e.asJsonArray.mapTo(ArrayList()) { plain(it) }
            e.asJsonPrimitive.isBoolean -> e.asBoolean
            e.asJsonPrimitive.isNumber -> e.asBigDecimal.let { if (it.scale() <= 0 || it.stripTrailingZeros().scale() <= 0) it.toLong() else it.toDouble() }
            else -> e.asString
        }
    }
}
