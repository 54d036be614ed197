/*
 * Defines an abstract logger base whose only state is its name; every logging method is left to
 * subclasses. Each of the five levels has two enabled checks plus message, one-argument,
 * two-argument, varargs and throwable forms, each with and without a Marker. Serialization writes
 * just the name. On reading, readResolve replaces the copy with whatever LoggerProvider returns
 * for that name, so the provider decides which instance callers get back.
 */
package org.slf4j.helpers;

import java.io.ObjectStreamException;
import java.io.Serializable;

import org.slf4j.Marker;

import logging.LoggerProvider;
import logging.Named;

/**
 * 
 * Base class for Logger implementations that can be constructed by their name
 * 
 */
abstract class NamedLoggerBase implements Named, Serializable {

    /**
     * Changing this id makes previously serialized loggers fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 7535258609338176893L;

    /**
     * Set by subclasses and read by getName and readResolve; it is not transient, so it is what
     * gets serialized.
     */
    protected String name;

    @Override
    public String getName() {
        return name;
    }

    /**
     * Java serialization calls this after reading an object and hands its return value to the
     * caller in place of the deserialized copy.
     */
    public Object readResolve() throws ObjectStreamException {
        // look up by name and resolve back to the same object
        return LoggerProvider.getLogger(getName());
    }

    /**
     * Leaves name null until a subclass assigns it.
     */
    public NamedLoggerBase() {}


    /** Are {@link #trace(String)} messages enabled? */
    @Override
    public abstract boolean isTraceEnabled();

    /**
     * The Marker overloads take a marker alongside the message that implementations can use when
     * deciding what to log.
     */
    public abstract boolean isTraceEnabled(Marker marker);

    public abstract void trace(Marker marker, String msg);

    
    public abstract void trace(Marker marker, String format, Object arg);

    
    public abstract void trace(Marker marker, String format, Object arg1, Object arg2);

    /**
     * Calls with one or two arguments bind to the fixed-arity overloads, because Java prefers
     * non-varargs matches; this form takes any other count.
     */
    public abstract void trace(Marker marker, String format, Object... argArray);

    
    public abstract void trace(Marker marker, String msg, Throwable t);

    @Override
    public abstract void trace(String msg);

    @Override
    public abstract void trace(String format, Object arg);

    @Override
    public abstract void trace(String format, Object arg1, Object arg2);

    public abstract void trace(String format, Object... arguments);

    @Override
    public abstract void trace(String format, Throwable t);


    /**
     * The debug group mirrors the trace group, with the same argument forms.
     */
    public abstract boolean isDebugEnabled();

    
    public abstract boolean isDebugEnabled(Marker marker);

    public abstract void debug(Marker marker, String msg);

    
    public abstract void debug(Marker marker, String format, Object arg);

    
    public abstract void debug(Marker marker, String format, Object arg1, Object arg2);

    public abstract void debug(Marker marker, String format, Object... argArray);

    
    public abstract void debug(Marker marker, String msg, Throwable t);

    public abstract void debug(String msg);

    public abstract void debug(String format, Object arg);

    public abstract void debug(String format, Object arg1, Object arg2);

    public abstract void debug(String format, Object... arguments);

    public abstract void debug(String format, Throwable t);


    /**
     * The info, warn and error groups repeat the same twelve signatures for their levels.
     */
    public abstract boolean isInfoEnabled();

    
    public abstract boolean isInfoEnabled(Marker marker);

    public abstract void info(Marker marker, String msg);

    
    public abstract void info(Marker marker, String format, Object arg);

    
    public abstract void info(Marker marker, String format, Object arg1, Object arg2);

    public abstract void info(Marker marker, String format, Object... argArray);

    
    public abstract void info(Marker marker, String msg, Throwable t);

    public abstract void info(String msg);

    public abstract void info(String format, Object arg);

    public abstract void info(String format, Object arg1, Object arg2);

    public abstract void info(String format, Object... arguments);

    public abstract void info(String format, Throwable t);


    public abstract boolean isWarnEnabled();

    
    public abstract boolean isWarnEnabled(Marker marker);

    public abstract void warn(Marker marker, String msg);

    
    public abstract void warn(Marker marker, String format, Object arg);


    
    public abstract void warn(Marker marker, String format, Object arg1, Object arg2);

    public abstract void warn(Marker marker, String format, Object... argArray);

    
    public abstract void warn(Marker marker, String msg, Throwable t);

    public abstract void warn(String msg);

    public abstract void warn(String format, Object arg);

    public abstract void warn(String format, Object arg1, Object arg2);

    public abstract void warn(String format, Object... arguments);

    public abstract void warn(String format, Throwable t);


    public abstract boolean isErrorEnabled();

    
    public abstract boolean isErrorEnabled(Marker marker);

    public abstract void error(Marker marker, String msg);

    
    public abstract void error(Marker marker, String format, Object arg);


    
    public abstract void error(Marker marker, String format, Object arg1, Object arg2);

    public abstract void error(Marker marker, String format, Object... argArray);

    
    public abstract void error(Marker marker, String msg, Throwable t);

    @Override
    public abstract void error(String msg);

    public abstract void error(String format, Object arg);

    public abstract void error(String format, Object arg1, Object arg2);

    public abstract void error(String format, Object... arguments);

    @Override
    public abstract void error(String format, Throwable t);
}
