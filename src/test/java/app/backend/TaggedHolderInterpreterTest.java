/*
 * Checks that operators, variables, control flow, arrays, objects, functions and observers behave
 * as they do in JavaScript. Programs are trees of Call values: the helpers turn Java literals into
 * StringValue, BooleanValue or NumberValue. QUOTE wraps statements that are passed unevaluated, as
 * bodies or name lists. Within one test every run shares one Scope, so variables declared by one
 * run stay visible to the next.
 */
package app.backend;

import static org.junit.Assert.*;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import measurement.ArrayValue;
import measurement.BooleanValue;
import measurement.Call;
import measurement.Event;
import measurement.EventState;
import measurement.NumberValue;
import measurement.StringValue;
import measurement.Value;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import runtime.Scope;

/** Small programs run through the tag-27 interpreter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaggedHolderInterpreterTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts with an empty scope.
     */
    private final Scope scope = new Scope(new TaggedHolder(27));

    private static List<Value> values(Object... items) {
        List<Value> list = new ArrayList<>();
        for (Object o : items) {
            // Anything that is not a Value, String or Boolean is cast to Number, so any other type
            // throws ClassCastException.
            list.add(o instanceof Value ? (Value) o : o instanceof String ? new StringValue((String) o)
                    : o instanceof Boolean ? new BooleanValue((Boolean) o) : new NumberValue(((Number) o).doubleValue()));
        }
        return list;
    }

    private static Call c(String name, Object... args) {
        return new Call(name, values(args));
    }

    private static Call q(Object... statements) {
        return c("QUOTE", statements);
    }

    private static Call get(String name) {
        return c("GET", name);
    }

    private Value run(Object... statements) {
        // The statements run as one block, and the value of the last statement is the result.
        return scope.evaluateBlock(new ArrayValue(values(statements)));
    }

    private double num(Object... statements) {
        return run(statements).numberValue();
    }

    private void eq(double expected, Object... statements) {
        assertEquals(expected, num(statements), 0);
    }

    private String str(Object... statements) {
        return run(statements).stringValue();
    }

    private boolean is(Object... statements) {
        return run(statements).booleanValue();
    }

    @Test
    public void arithmeticAndBitwise() {
        // Bit operations work on 32-bit integers as in JavaScript. -1 >>> 0 gives 4294967295, a
        // shift count of 33 acts as 1, 4294967301 wraps to 5, and NaN becomes 0, so its NOT is -1.
        eq(4294967295.0, c("BITWISE_UNSIGNED_RIGHT_SHIFT", -1, 0));
        eq(2, c("BITWISE_LEFT_SHIFT", 1, 33));
        eq(-4, c("BITWISE_RIGHT_SHIFT", -8, 1));
        eq(5, c("BITWISE_OR", 4294967301.0, 0));
        eq(6, c("BITWISE_XOR", 3, 5));
        eq(0, c("BITWISE_AND", 3, 4));
        eq(-1, c("BITWISE_NOT", Double.NaN));
        eq(3, c("ADD", 1, 2));
        // ADD concatenates when either side is a string or an array; the array [1,2] becomes "1,2"
        // first, giving "1,23".
        assertEquals("a1.5", str(c("ADD", "a", 1.5)));
        assertEquals("1,23", str(c("ADD", c("CREATE_ARRAY", 1, 2), 3)));
        eq(-2, c("SUBTRACT", 5, 7));
        // The other arithmetic operators turn strings into numbers, so "4" times 2.5 is 10 and " 4
        // " negates to -4 despite the spaces.
        eq(10, c("MULTIPLY", 2.5, "4"));
        eq(Double.POSITIVE_INFINITY, c("DIVIDE", 1, 0));
        // The remainder keeps the dividend's sign: -5 mod 3 is -2.
        eq(-2, c("MODULUS", -5, 3));
        eq(-4, c("NEGATE", " 4 "));
        // POST_INCREMENT takes the current value and the update to run; it returns the old value
        // 1, while i becomes 2.
        eq(1, c("VAR", "i"), c("ASSIGN", "i", 1), c("POST_INCREMENT", get("i"), c("ASSIGN", "i", c("ADD", get("i"), 1))));
        eq(2, get("i"));
    }

    @Test
    public void comparisonsLooseAndStrict() {
        // Loose equality converts types: 1 equals "1", true equals "1", undefined equals null, and
        // [1,2] equals "1,2". null is not loosely equal to 0.
        assertTrue(is(c("EQUALS", 1, "1")));
        assertFalse(is(c("IDENTITY_EQUALS", 1, "1")));
        assertTrue(is(c("EQUALS", c("UNDEFINED"), c("NULL"))));
        assertTrue(is(c("IDENTITY_NOT_EQUALS", c("UNDEFINED"), c("NULL"))));
        assertTrue(is(c("EQUALS", true, "1")));
        assertFalse(is(c("EQUALS", c("NULL"), 0)));
        assertTrue(is(c("NOT_EQUALS", Double.NaN, Double.NaN)));
        assertTrue(is(c("EQUALS", c("CREATE_ARRAY", 1, 2), "1,2")));
        // Two separately created arrays are never identical.
        assertFalse(is(c("IDENTITY_EQUALS", c("CREATE_ARRAY"), c("CREATE_ARRAY"))));
        // Two strings compare by characters, so "10" is less than "9"; a number against a string
        // compares as numbers.
        assertTrue(is(c("LESS_THAN", "10", "9")));
        assertFalse(is(c("LESS_THAN", 10, "9")));
        assertTrue(is(c("GREATER_THAN_EQUALS", 2, 2)));
        assertFalse(is(c("GREATER_THAN", 1, 2)));
        // Any ordering comparison with NaN is false.
        assertFalse(is(c("LESS_THAN_EQUALS", Double.NaN, 1)));
    }

    @Test
    public void branchesShortCircuit() {
        run(c("VAR", "x"), c("ASSIGN", "x", 0));
        // AND returns 0 without evaluating the assignment, and OR stops at the truthy "a", so x
        // stays 0.
        eq(0, c("AND", 0, c("ASSIGN", "x", 1)));
        assertEquals("b", str(c("OR", "", "b")));
        assertEquals("a", str(c("OR", "a", c("ASSIGN", "x", 2))));
        eq(0, get("x"));
        assertFalse(is(c("NOT", "a")));
        // TERNARY evaluates only the chosen branch, so the undeclared nope is never read.
        eq(1, c("TERNARY", true, 1, get("nope")));
        eq(7, c("TERNARY", 0, get("nope"), 7));
        // IF itself returns undefined, not the value of its body.
        assertEquals(Value.UNDEFINED, run(c("IF", true, q(1))));
        // IF takes the condition, a quoted then-body and an optional quoted else-body.
        eq(2, c("IF", false, q(c("ASSIGN", "x", 1)), q(c("ASSIGN", "x", 2))), get("x"));
    }

    @Test
    public void variablesAndConstants() {
        // VAR may declare several names at once, each starting undefined; CONST binds a value that
        // cannot be reassigned.
        run(c("VAR", "a", "b"), c("CONST", "k", 3));
        eq(5, c("ASSIGN", "a", 5));
        assertEquals(Value.UNDEFINED, run(get("b")));
        // Assigning an undeclared name throws IllegalArgumentException, and assigning a constant
        // throws IllegalStateException.
        assertThrows(IllegalArgumentException.class, () -> run(c("ASSIGN", "zz", 1)));
        assertThrows(IllegalStateException.class, () -> run(c("ASSIGN", "k", 4)));
        // VAR inside BLOCK declares a new a in an inner scope, so the outer a keeps 5.
        run(c("BLOCK", c("VAR", "a"), c("ASSIGN", "a", 9)));
        eq(5, get("a"));
    }

    @Test
    public void loopsBreakAndReturn() {
        // FOR_LET takes the quoted loop variable names, the test, the update and the body. BREAK
        // at i = 3 leaves after summing 0, 1 and 2.
        run(c("VAR", "i", "sum"), c("ASSIGN", "i", 0), c("ASSIGN", "sum", 0),
                c("FOR_LET", q("i"), c("LESS_THAN", get("i"), 10), c("ASSIGN", "i", c("ADD", get("i"), 1)),
                        q(c("IF", c("EQUALS", get("i"), 3), q(c("BREAK"))), c("ASSIGN", "sum", c("ADD", get("sum"), get("i"))))));
        eq(3, get("sum"));

        // WHILE takes the test, an update run after each pass, the flag described below and the
        // body. RETURN inside the loop ends the whole function, giving 4 times 10.
        run(c("DEFINE_FUNCTION", "f", q(), c("VAR", "n"), c("ASSIGN", "n", 0),
                c("WHILE", c("LESS_THAN", get("n"), 10), c("ASSIGN", "n", c("ADD", get("n"), 1)), false,
                        q(c("IF", c("EQUALS", get("n"), 4), q(c("RETURN", c("MULTIPLY", get("n"), 10))))))));
        eq(40, c("f"));
        // A truthy third argument runs the body once before the first test.
        eq(1, c("VAR", "m"), c("WHILE", false, 0, true, q(c("ASSIGN", "m", 1))), get("m"));

        // FOR_IN walks the object's keys a and b, and FOR_OF_CONST walks the characters of "xy",
        // so s builds up to "abxy".
        assertEquals("abxy", str(c("VAR", "s"), c("ASSIGN", "s", ""),
                c("FOR_IN", "k", c("CREATE_OBJECT", "a", 1, "b", 2), q(c("ASSIGN", "s", c("ADD", get("s"), get("k"))))),
                c("FOR_OF_CONST", "e", "xy", q(c("ASSIGN", "s", c("ADD", get("s"), get("e"))))), get("s")));
    }

    private String switchOn(Object x) {
        Call add = c("ASSIGN", "out", c("ADD", get("out"), "-"));
        // SWITCH takes the value, the quoted case values and the quoted clauses. A match runs its
        // clause and falls through later ones until BREAK, and no match runs only DEFAULT.
        return str(c("VAR", "out"), c("ASSIGN", "out", ""), c("SWITCH", x, q(1, 2, 3),
                q(c("CASE", q(c("ASSIGN", "out", "a"))), c("CASE", q(add, c("BREAK"))), c("CASE", q(c("ASSIGN", "out", "c"))),
                        c("DEFAULT", q(add)))), get("out"));
    }

    @Test
    public void switchFallsThroughToDefault() {
        // 1 sets "a" and falls into the second clause, which appends "-" and breaks; 3 sets "c"
        // and falls into DEFAULT. 9 runs only DEFAULT, and "1" matches no case because cases
        // compare strictly.
        assertEquals("a-", switchOn(1));
        assertEquals("c-", switchOn(3));
        assertEquals("-", switchOn(9));
        assertEquals("-", switchOn("1"));
    }

    @Test
    public void arraysAndObjects() {
        run(c("VAR", "a", "o"), c("ASSIGN", "a", c("CREATE_ARRAY", 1, 2)), c("ASSIGN", "o", c("CREATE_OBJECT", "k", "v")));
        // Setting index 3 on a two-element array extends it to length 4, leaving a hole that
        // prints as empty.
        assertEquals("x", str(c("SET_PROPERTY", get("a"), 3, "x")));
        eq(4, c("GET_PROPERTY", get("a"), "length"));
        assertEquals("1,2,,x", str(c("ADD", get("a"), "")));
        eq(2, c("GET_INDEX", get("a"), 1));
        // Array properties accept numeric strings as indexes.
        eq(2, c("GET_PROPERTY", get("a"), "1"));
        assertEquals("v", str(c("GET_PROPERTY", get("o"), "k")));
        eq(5, c("SET_PROPERTY", get("o"), "n", 5), c("GET_PROPERTY", get("o"), "n"));
        assertEquals(Value.UNDEFINED, run(c("GET_PROPERTY", get("o"), "missing")));
        // A string indexes to single characters and reports its length, giving "b" plus 3.
        assertEquals("b3", str(c("ADD", c("GET_PROPERTY", "abc", 1), c("GET_PROPERTY", "abc", "length"))));
        // Reading a property of a number gives undefined, but setting a property on undefined
        // throws.
        assertEquals(Value.UNDEFINED, run(c("GET_PROPERTY", 5, "x")));
        assertThrows(IllegalStateException.class, () -> run(c("SET_PROPERTY", c("UNDEFINED"), "k", 1)));
    }

    @Test
    public void numbersKeysAndArgumentsAsInJavaScript() {
        // Numbers print as JavaScript prints them: plain decimals from 1e-6 up to below 1e21, and
        // exponent form with an explicit sign outside that range.
        assertEquals("0.00025", str(c("ADD", "", 0.00025)));
        assertEquals("12345678.5", str(c("ADD", "", 12345678.5)));
        assertEquals("1e+21", str(c("ADD", "", 1e21)));
        assertEquals("-2.5e-7", str(c("ADD", "", -2.5e-7)));
        // A numeric string index works on strings too, and FOR_IN over a string yields its
        // indexes.
        assertEquals("o", str(c("GET_INDEX", "volt", "1")));
        assertEquals("volt", str(c("VAR", "out"), c("ASSIGN", "out", ""),
                c("FOR_IN", "i", "volt", q(c("ASSIGN", "out", c("ADD", get("out"), c("GET_INDEX", "volt", get("i")))))), get("out")));
        // Surplus arguments are still evaluated, so the extra ASSIGN sets x to 5.
        eq(5, c("VAR", "x"), c("DEFINE_FUNCTION", "one", q("a"), c("RETURN", get("a"))), c("one", 1, c("ASSIGN", "x", 5)), get("x"));
        // Setting a negative index leaves the array's elements unchanged.
        assertEquals("1,2", str(c("VAR", "a"), c("ASSIGN", "a", c("CREATE_ARRAY", 1, 2)), c("SET_PROPERTY", get("a"), -1, 0), c("ADD", get("a"), "")));
    }

    @Test
    public void functionsCalledByName() {
        run(c("DEFINE_FUNCTION", "add", q("a", "b"), c("RETURN", c("ADD", get("a"), get("b")))),
                c("DEFINE_FUNCTION", "fact", q("n"), c("RETURN", c("TERNARY", c("LESS_THAN_EQUALS", get("n"), 1), 1,
                        c("MULTIPLY", get("n"), c("fact", c("SUBTRACT", get("n"), 1)))))));
        eq(5, c("add", 2, 3));
        eq(120, c("fact", 5));
        // APPLY with "call" passes the array's items as the arguments, so add gets 3 and 4.
        eq(7, c("APPLY", get("add"), "call", c("CREATE_ARRAY", 3, 4)));
        // Calling an undefined name, or a variable that holds no function, throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> run(c("nope", 1)));
        assertThrows(IllegalArgumentException.class, () -> run(c("VAR", "notFn"), c("notFn")));
    }

    @Test
    public void typeofNamesEachKind() {
        String[] names = {"undefined", "boolean", "number", "string", "function", "object", "object", "object"};
        Object[] values = {c("UNDEFINED"), true, 1, "s", c("FN", c("UNDEFINED"), q()), c("NULL"), c("CREATE_ARRAY"), c("CREATE_OBJECT")};
        // null, arrays and objects all report object, as in JavaScript.
        for (int i = 0; i < names.length; i++) assertEquals(names[i], str(c("TYPEOF", values[i])));
        assertThrows(IllegalArgumentException.class, () -> run(c("TYPEOF", c("GET_INDEX", q(c("BREAK")), 0))));
    }

    @Test
    public void observersRollBackOnTwoOrNonNumber() {
        run(c("DEFINE_FUNCTION", "keep", q("e"), c("SET_PROPERTY", get("e"), "n", 1), c("RETURN", 0)),
                c("DEFINE_FUNCTION", "undo", q("e"), c("SET_PROPERTY", get("e"), "n", 2), c("RETURN", 2)),
                c("DEFINE_FUNCTION", "text", q("e"), c("SET_PROPERTY", get("e"), "t", 1), c("RETURN", "ok")),
                c("DEFINE_FUNCTION", "late", q("e"), c("SET_PROPERTY", get("e"), "late", c("GET_PROPERTY", get("e"), "n")), c("RETURN", 2)));
        // TaggedHolder(26) holds two ordered maps of observers, payload and secondary, keyed by
        // number.
        TaggedHolder observers = new TaggedHolder(26);
        TreeMap first = (TreeMap) observers.payload;
        first.put(3, scope.get("text"));
        first.put(2, scope.get("undo"));
        first.put(1, scope.get("keep"));
        ((TreeMap) observers.secondary).put(0, scope.get("late"));
        Event event = new Event(new EventState());

        // Trace: keep sets n to 1 and returns 0, so its change stays. undo sets n to 2 but returns
        // 2, so its change is rolled back. text returns a non-number, so t is rolled back. late,
        // from the second map, then sees n as 1.
        observers.runObservers(scope, event);

        assertEquals(1, event.state.params.get("n").numberValue(), 0);
        assertFalse(event.state.params.containsKey("t"));
        assertEquals(1, event.state.params.get("late").numberValue(), 0);
    }
}
