/*
 * Holds a row's id with a habilitado flag, both public and settable after construction.
 */
package org.lannoren.domain;

/**
 * Tag of a list row: the id of the button or theme package it stands for.
 */
public class EstadoBoton {
	public String id;
	public boolean habilitado;
	
	public EstadoBoton(String id, boolean habilitado){
		this.id = id;
		this.habilitado = habilitado;
	}
}
