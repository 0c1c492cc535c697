/*
 * Extension properties that classify a synthetic container by comparing its containerName with the
 * matching key name from the paths provider of its file. Each check calls getPathsProvider again,
 * which reads the per-file cache rather than detecting the family anew.
 */
package com.intellij.swagger.core.model.api

/**
 * If the file has no paths provider, the right side is null, so the check can be true only when
 * containerName is also null.
 */
val SwSyntheticContainer.isPathsContainer: Boolean get() = containerName == getPathsProvider()?.PATHS

val SwSyntheticContainer.isDefinitionsContainer: Boolean get() = containerName == getPathsProvider()?.OBJECT_DEFINITIONS

val SwSyntheticContainer.isResponsesContainer: Boolean get() = containerName == getPathsProvider()?.RESPONSES

val SwSyntheticContainer.isParametersContainer: Boolean get() = containerName == getPathsProvider()?.PARAMETERS

val SwSyntheticContainer.isComponentsContainer: Boolean get() = containerName == getPathsProvider()?.COMPONENTS

val SwSyntheticContainer.isRequestBodiesContainer: Boolean get() = containerName == getPathsProvider()?.REQUEST_BODIES

val SwSyntheticContainer.isCallBacksContainer: Boolean get() = containerName == getPathsProvider()?.CALLBACKS

val SwSyntheticContainer.isExamplesContainer: Boolean get() = containerName == getPathsProvider()?.EXAMPLES

val SwSyntheticContainer.isHeadersContainer: Boolean get() = containerName == getPathsProvider()?.HEADERS

val SwSyntheticContainer.isLinksContainer: Boolean get() = containerName == getPathsProvider()?.LINKS

/**
 * Works like the properties above, comparing against SECURITY_SCHEMES.
 */
val SwSyntheticContainer.isSecuritySchemesContainer: Boolean get() = containerName == getPathsProvider()?.SECURITY_SCHEMES
