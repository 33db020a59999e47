package event;

/** datatransport's TransportContext (the backend an event goes to) as the event-store copy names it. */
public interface LogEvent {
}
