/*
 * Lets an implementer hand out an Injector holding the SDK's object graph.
 */
package io.zenlanix.moecosdk.di

interface InjectorProvider {

  val injector: Injector

}
