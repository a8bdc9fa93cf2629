/*
 * Wraps Firebase component factories so that creating each named component is recorded as an
 * Android trace section labelled with the component's name, leaving unnamed components unchanged.
 */
package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrarProcessor;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public class TracedComponentRegistrar implements ComponentRegistrarProcessor {
    
    /**
     * Runs the component's own factory between beginTrace and endTrace; the finally block ends the
     * section even when the factory throws, keeping begin and end calls paired on the thread.
     */
    public static Object traceComponent(String tag, Component component, ComponentContainer container) {
        try {
            TraceSection.beginTrace(tag);
            return component.getFactory().create(container);
        } finally {
            TraceSection.endTrace();
        }
    }
    
    // Wraps the factory of every named component so that its creation runs inside a trace section.
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        final List<Component<?>> originalComponents = (List<Component<?>>) componentRegistrar.getComponents();
        final List<Component<?>> tracingComponents = new ArrayList<>();
        
        for (final Component<?> component : originalComponents) {
            final String tag = component.getName();
            Component<?> tracingComponent;
            
            // Components without a name are passed through untouched, since there is no label for
            // their section.
            if (tag == null) {
                tracingComponent = component;
            } else {
                // The lambda keeps the original component, so the new factory still creates the
                // instance through the old one.
                tracingComponent = ((Component<Object>) component).withFactory(
                    container -> traceComponent(tag, component, container)
                );
            }
            
            tracingComponents.add(tracingComponent);
        }
        
        // The returned list keeps the registrar's order and size, one entry per original
        // component.
        return tracingComponents;
    }
}
