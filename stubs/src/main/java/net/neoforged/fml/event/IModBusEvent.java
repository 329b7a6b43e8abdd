// Stand-in for FML's IModBusEvent: events of this kind go on the mod bus (host stand-in, not FML).
package net.neoforged.fml.event;

public interface IModBusEvent {}
