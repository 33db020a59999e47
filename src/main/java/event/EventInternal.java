package event;

/** datatransport's EventInternal (the stored event) as the event-store copy names it. */
public interface EventInternal {
}
